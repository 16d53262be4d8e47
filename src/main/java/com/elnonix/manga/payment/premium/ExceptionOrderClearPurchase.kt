/*
 * Hides the presenter's loading indicator when a view is attached.
 */
package com.elnonix.manga.payment.premium

class ExceptionOrderClearPurchase(private val presenter: PremiumPresenter) {
    operator fun invoke() {
        presenter.view?.hideLoading()
        if (presenter.view != null) {
            presenter.purchase
        }
    }
}
