package com.elnonix.manga.payment.plus

import unnamed.SubscriptionView

/**
 * Notifies the view that the login expired during payment.
 */
suspend fun SubscriptionPresenter.payLoginInvalid() {
    (getView() as SubscriptionView?)?.showLoginInvalid()
}
