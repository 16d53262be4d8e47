/*
 * Forwards an invalid-login signal to the presenter's view, if one is attached.
 */
package com.elnonix.manga.payment.recharge

internal class LoginInvalidAction(private val presenter: RechargeDiscountPremiumPresenter) {
    suspend operator fun invoke() {
        presenter.view?.onLoginInvalid()
    }
}
