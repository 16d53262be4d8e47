/*
 * Hides the presenter's loading indicator when a view is attached, then toasts the given message.
 */
package com.elnonix.manga.payment.premium

import unnamed.ToastUtil

internal class AuthorizeFailureAction(
    private val presenter: PremiumPayPresenter,
    private val msg: String,
) {
    fun run() {
        presenter.view?.hideLoading()
        ToastUtil.showToast(msg)
    }
}
