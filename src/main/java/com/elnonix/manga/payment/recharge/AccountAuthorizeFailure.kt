/*
 * Handles a failed account authorization by hiding the view's progress and toasting the message.
 */
package com.elnonix.manga.payment.recharge

internal class AccountAuthorizeFailure(
    private val presenter: RechargeGuideToPremiumPresenter,
    private val msg: String,
) {
    operator fun invoke() {
        presenter.getView()?.hideProgress()
        msg.showToast()
    }
}
