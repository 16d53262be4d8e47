/*
 * Hides the view's progress indicator, then toasts the given failure message.
 */
package com.elnonix.manga.payment.premium

import unnamed.ToastUtil

internal fun PremiumPresenter.accountAuthorizeFailure(msg: String) {
    view?.hideProgress()
    ToastUtil.showToast(msg)
}
