/*
 * Handles an invalid login by hiding progress and notifying the view; returns null without a view.
 */
package com.elnonix.manga.payment.recharge

internal class AccountAuthorizeLoginInvalid(
    private val presenter: RechargeGuideToPremiumPresenter,
) {
    operator fun invoke(): Unit? {
        presenter.getView()?.hideProgress()
        return presenter.getView()?.onLoginInvalid()
    }
}
