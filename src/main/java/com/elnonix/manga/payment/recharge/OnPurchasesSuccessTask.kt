/*
 * Hides the loading indicator on the presenter's view, if one is attached.
 */
package com.elnonix.manga.payment.recharge

internal class OnPurchasesSuccessTask(
    private val presenter: RechargeGuideToPremiumPresenter
) {
    suspend fun run() {
        presenter.view?.dismissLoading()
    }
}
