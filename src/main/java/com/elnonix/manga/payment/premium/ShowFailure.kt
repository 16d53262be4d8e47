/*
 * Hides the progress indicator and shows the message as a toast.
 */
package com.elnonix.manga.payment.premium

import unnamed.ToastUtils

internal fun PremiumActivity.showFailure(msg: String) {
    hideProgress()
    ToastUtils.show(msg)
}
