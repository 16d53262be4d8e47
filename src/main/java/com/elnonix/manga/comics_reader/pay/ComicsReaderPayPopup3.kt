package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.view.CustomDialog.DialogListener

class ComicsReaderPayPopup3 {
    class PayCallback(val popup: ComicsReaderPayPopup3) : DialogListener {
        override fun onConfirm() {
            // Confirm always passes 5. Cancel does nothing, so dismissing leaves no side effect.
            popup.purchaseWithTicket(5)
        }

        override fun cancel() {
        }
    }
}
