/*
 * Passes a successful authorization on to the presenter's view, and does nothing when no view is
 * attached.
 */
package com.elnonix.manga.payment

internal class AccountAuthorizeSuccess(private val presenter: RechargeDiscountPremiumAPremiumPresenter) {

    suspend operator fun invoke() {
        presenter.view?.onAuthorizeSuccess()
    }

}
