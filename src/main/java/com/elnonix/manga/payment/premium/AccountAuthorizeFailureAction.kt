/*
 * Ends a failed account authorization: hides progress, shows the message as a toast, then reports
 * the failure.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayTranView
import unnamed.ToastUtil

class AccountAuthorizeFailureAction(
    private val presenter: PremiumPayTranPresenter,
    private val msg: String?
) {
    operator fun invoke() {
        (presenter.getView() as PremiumPayTranView?)?.hideProgress()
        ToastUtil.show(msg)
        (presenter.getView() as PremiumPayTranView?)?.authorizeFailed()
    }
}
