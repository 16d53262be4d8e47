package com.elnonix.manga.comics_reader.pay

import unnamed.DialogCallback

class PayPopupListener(val dialog: ComicsReaderPayPopup2) :
    DialogCallback {
    /**
     * Confirm always submits with 5; cancel does nothing.
     */
    override fun onConfirm() {
        dialog.submitPayment(5)
    }

    override fun cancel() {
    }
}
