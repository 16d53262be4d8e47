/*
 * No-argument callback that registers the activity's offerListener with AdHelper, passing the
 * activity as the first argument.
 */
package com.elnonix.manga.activities.novel

import app.common.core.base.manager.AdHelper
import kotlin.jvm.internal.Lambda

class RegisterOfferListenerAction(private val activity: NovelReaderActivity) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        AdHelper.register(activity, activity.offerListener)
    }
}
