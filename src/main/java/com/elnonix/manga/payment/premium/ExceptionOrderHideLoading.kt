/*
 * Swaps the loading indicator for the empty state on any attached view.
 */
package com.elnonix.manga.payment.premium

class ExceptionOrderHideLoading(private val presenter: PremiumPresenter) {
    operator fun invoke() {
        presenter.view?.hideLoading()
        presenter.view?.showEmpty()
    }
}
