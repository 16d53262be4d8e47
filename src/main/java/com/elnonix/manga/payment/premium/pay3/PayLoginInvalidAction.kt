/*
 * Asks the presenter's view, if attached, to show its login-invalid state.
 */
package com.elnonix.manga.payment.premium.pay3

class PayLoginInvalidAction(
    private val presenter: PremiumPayPresenter3
) {
    suspend fun run() {
        presenter.baseView?.showLoginInvalid()
    }
}
