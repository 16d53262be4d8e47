/*
 * Forwards an invalid-login state to the presenter's subscription view, if any.
 */
package com.elnonix.manga.payment.plus

import unnamed.SubscriptionView

fun showLoginInvalid(presenter: SubscriptionPresenter) {
    (presenter.getView() as? SubscriptionView)?.showLoginInvalid()
}
