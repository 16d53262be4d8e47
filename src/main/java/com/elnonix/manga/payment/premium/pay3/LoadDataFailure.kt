package com.elnonix.manga.payment.premium.pay3

import toast.toastShort

internal fun PremiumPayPresenter3.loadDataFailure(
    statusCode: Int,
    msg: String,
    shouldCheckNetwork: Boolean
) {
    // The toast still shows when no view is attached.
    baseView?.loadFailed(statusCode, msg, shouldCheckNetwork)
    msg.toastShort()
}
