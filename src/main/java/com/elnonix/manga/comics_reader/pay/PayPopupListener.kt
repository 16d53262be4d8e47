/*
 * Routes the dialog's confirm to the pay popup's submitPayment(5); cancel does nothing.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.view.CustomDialog

class PayPopupListener(val dialog: ComicsReaderPayPopup2) :
    CustomDialog.DialogListener {
    override fun onConfirm() {
        dialog.submitPayment(5)
    }

    override fun cancel() {
    }
}
