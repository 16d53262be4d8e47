/*
 * Tells the presenter's view that the login is no longer valid.
 */
package com.elnonix.manga.payment

class PayLoginInvalidBlock(private val presenter: RechargePresenter) {

    suspend operator fun invoke() {
        presenter.view()?.onLoginInvalid()
    }
}
