/*
 * Shows the presenter's product list on its view, or the empty state when that list is empty;
 * either call is skipped when no view is attached.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayView as PremiumView

internal class ShowProducts(
    private val presenter: PremiumPresenter
) {
    fun run() {
        if (presenter.products.isEmpty()) {
            val view = presenter.getView() as PremiumView?
            view?.showEmpty()
        } else {
            val view = presenter.getView() as PremiumView?
            view?.showProducts(presenter.products)
            if (presenter.getView() as PremiumView? != null) {
                val purchase = presenter.purchase
            }
        }

    }
}
