package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.CustomDialog

class ProgressDialogCallback(
    private val queryOnly: Boolean,
    private val activity: RechargeDiscountActivityA
) : CustomDialog.DialogListener {
    override fun onConfirm() {
        // Query-only mode rechecks pending orders; otherwise the progress is closed before paying
        // again.
        if (queryOnly) {
            activity.launch { activity.presenter?.queryExceptionOrder(false) }
        } else {
            activity.dismissProgress()
            activity.presenter?.pay()
        }
    }

    override fun cancel() {
    }
}
