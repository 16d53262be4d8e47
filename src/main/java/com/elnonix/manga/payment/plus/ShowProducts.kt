/*
 * Shows the empty state when the presenter has no products. Otherwise it shows the product list,
 * then the presenter's current purchase status.
 */
package com.elnonix.manga.payment.plus

import unnamed.SubscriptionView

fun showProducts(
    presenter: SubscriptionPresenter
) {
    if (presenter.products.isEmpty()) {
        (presenter.getView() as? SubscriptionView)?.showEmpty()
    } else {
        (presenter.getView() as? SubscriptionView)?.showContent(presenter.products)
        (presenter.getView() as? SubscriptionView)?.showStatus(presenter.purchase)
    }
}
