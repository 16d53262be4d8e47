/*
 * Clears the loading indicator, then shows the invalid-login state on the presenter's view, when
 * one is attached.
 */
package com.elnonix.manga.payment.premium

internal class AuthorizeLoginInvalidRetryAction(private val presenter: PremiumPayPresenter) {
    fun run() {
        presenter.view?.hideLoading()
        presenter.view?.showLoginInvalid()
    }
}
