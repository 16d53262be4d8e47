/*
 * Dismisses the loading indicator on the presenter's view, if any, then shows the message as a
 * toast.
 */
package com.elnonix.manga.payment.premium

import unnamed.ToastUtil

internal class AuthorizeFailureSecondAction(
    private val presenter: PremiumPayPresenter,
    private val msg: String,
) {
    fun run() {
        presenter.view?.hideLoading()
        ToastUtil.showToast(msg)
    }
}
