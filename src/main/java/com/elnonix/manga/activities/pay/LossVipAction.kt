/*
 * Posted as a no-argument function, it opens the subscription-loss screen from the premium
 * activity, then reloads that activity's data.
 */
package com.elnonix.manga.activities.pay

import com.elnonix.manga.payment.LossSubscriptionActivity
import com.elnonix.manga.payment.premium.PremiumActivity

class LossVipAction(private val activity: PremiumActivity) : () -> Unit {
    override fun invoke() {
        LossSubscriptionActivity.start(activity)
        activity.loadData()
    }
}
