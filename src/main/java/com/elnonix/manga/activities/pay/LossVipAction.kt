package com.elnonix.manga.activities.pay

/**
 * Runs after a 1210 reply. It opens the lost-subscription screen, then reloads this page.
 */
class LossVipAction(private val activity: PremiumActivity) : () -> Unit {
    override fun invoke() {
        LossSubscriptionActivity.start(activity)
        activity.loadData()
    }
}
