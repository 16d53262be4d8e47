/*
 * Handles an invalid-login result: hides the view's progress indicator first, then tells the view
 * the login is invalid.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayTranView

class AccountAuthorizeLoginInvalidAction(
    private val presenter: PremiumPayTranPresenter
) {
    operator fun invoke() {
        (presenter.getView() as PremiumPayTranView?)?.hideProgress()
        (presenter.getView() as PremiumPayTranView?)?.onLoginInvalid()
    }
}
