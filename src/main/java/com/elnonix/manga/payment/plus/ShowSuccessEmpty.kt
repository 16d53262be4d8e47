/*
 * Switches the presenter's subscription view, if present, to its empty state.
 */
package com.elnonix.manga.payment.plus

import unnamed.SubscriptionView

fun showSuccessEmpty(
    presenter: SubscriptionPresenter
) {
    (presenter.getView() as? SubscriptionView)?.showEmpty()
}
