/*
 * Callback that passes the activity and its offerListener to AdHelper.registerOfferListener.
 */
package com.elnonix.manga.activities.task

import app.manga.core.base.ad.AdHelper

class RegisterOfferListenerAction(private val activity: DailyTaskActivity) : Function0<Unit> {
    override fun invoke() {
        AdHelper.registerOfferListener(activity, activity.offerListener)
    }
}
