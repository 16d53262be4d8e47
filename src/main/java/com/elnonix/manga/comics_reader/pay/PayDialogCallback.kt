/*
 * Confirming the dialog starts a type-5 payment through the popup, and cancelling does nothing.
 */
package com.elnonix.manga.comics_reader.pay

import unnamed.DialogCallback

class PayDialogCallback(
    private val popup: CreatorPayPopup
) : DialogCallback {

    override fun onConfirm() {
        popup.pay(5)
    }

    override fun cancel() {

    }
}
