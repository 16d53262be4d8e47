package com.elnonix.manga.payment

import com.elnonix.manga.view.CustomProgressDialog

class ProgressDialogCallback(
    private val queryOnly: Boolean,
    private val activity: RechargeDiscountActivityA
) : CustomProgressDialog.Callback {
    override fun onProgressDismissed() {
        // Query-only mode rechecks pending orders; otherwise payment state is reset before paying
        // again.
        if (queryOnly) {
            activity.presenter?.queryExceptionOrder(false)
        } else {
            activity.resetPayment()
            activity.presenter?.pay()
        }
    }

    override fun cancel() {
    }
}
