/*
 * Shows the load error on the view, if one is attached, and always toasts the message.
 */
package com.elnonix.manga.payment.premium.pay3

import unnamed.ToastUtils

internal fun PremiumPayPresenter3.loadDataFailure(
    statusCode: Int,
    msg: String,
    shouldCheckNetwork: Boolean
) {
    baseView?.showError(statusCode, msg, shouldCheckNetwork)
    ToastUtils.show(msg)
}
