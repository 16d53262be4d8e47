/*
 * Tells the presenter's view that payment failed, passing false.
 */
package com.elnonix.manga.payment

class PayFailureBlock(private val presenter: RechargePresenter) {

    suspend operator fun invoke() {
        presenter.view?.onPayFailed(false)
    }
}
