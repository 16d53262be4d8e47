/*
 * Hides the progress indicator on the presenter's view, if a view is attached.
 */
package com.elnonix.manga.payment.premium.pay3

class OnPurchasesSuccessAction(
    private val presenter: PremiumPayPresenter3
) {
    suspend fun run() {
        presenter.baseView?.hideProgress()
    }
}
