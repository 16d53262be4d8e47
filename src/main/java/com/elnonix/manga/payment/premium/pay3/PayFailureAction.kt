/*
 * Clears loading on the presenter's view, if attached, then shows the message as a toast.
 */
package com.elnonix.manga.payment.premium.pay3

import unnamed.ToastUtils

class PayFailureAction(
    private val presenter: PremiumPayPresenter3,
    private val msg: String
) {
    suspend fun run() {
        presenter.baseView?.dismissAllLoading()
        ToastUtils.show(msg)
    }
}
