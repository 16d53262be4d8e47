/*
 * Shows the error on the view when one is attached, and always shows the same message as a toast.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayView
import unnamed.ToastUtil

internal fun PremiumPayPresenter.notifyLoadFailure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
    view?.showError(statusCode, msg, shouldCheckNetwork)
    ToastUtil.show(msg)
}
