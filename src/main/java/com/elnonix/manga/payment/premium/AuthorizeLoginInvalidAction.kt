/*
 * Asks the presenter's attached view, if any, to show its invalid-login state.
 */
package com.elnonix.manga.payment.premium

internal class AuthorizeLoginInvalidAction(private val presenter: PremiumPayPresenter) {
    fun run() {
        presenter.view?.showLoginInvalid()
    }
}
