/*
 * Hides progress, then reloads data through the presenter when one is set.
 */
package com.elnonix.manga.payment.recharge

class PaySuccessProgressDismisserAlt(private val activity: RechargeActivity) {

    suspend fun run() {
        activity.hideProgress()
        activity.presenter?.loadData()
    }
}
