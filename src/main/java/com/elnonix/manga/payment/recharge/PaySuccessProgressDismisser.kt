/*
 * Hides the progress indicator, then has the presenter, if any, reload data.
 */
package com.elnonix.manga.payment.recharge

class PaySuccessProgressDismisser(private val activity: RechargeActivity) {

    suspend fun run() {
        activity.hideProgress()
        activity.presenter?.loadData()
    }
}
