/*
 * Dialog listener whose confirm and cancel handlers both do nothing.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.CustomDialog

class RechargeDialogCallback : CustomDialog.DialogListener {

    override fun onConfirm() {
    }

    override fun cancel() {
    }
}
