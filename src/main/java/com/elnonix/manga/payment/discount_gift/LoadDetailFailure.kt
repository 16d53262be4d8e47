/*
 * Reports a failed load: it hides progress, shows the error view with the status details, and
 * toasts the message.
 */
package com.elnonix.manga.payment.discount_gift

import unnamed.ToastUtil

internal fun DiscountGiftPresenter.loadDetailFailure(
    statusCode: Int,
    msg: String,
    shouldCheckNetwork: Boolean
) {
    view()?.dismissProgress()
    view()?.showErrorView(statusCode, msg, shouldCheckNetwork)
    ToastUtil.toast(msg)
}
