/*
 * Dismisses the loading indicator, then toasts the given failure message.
 */
package com.elnonix.manga.payment.premium

import unnamed.ToastUtil

internal fun PremiumPresenter.accountAuthorizeSuccessFailure(msg: String) {
    view?.dismissLoading()
    ToastUtil.showToast(msg)
}
