package com.elnonix.manga.comics_reader.retention

import unnamed.DialogClickListener

class DismissListener(private val popup: FinalRetentionPopup) : DialogClickListener {

    override fun confirm() {
        popup.handleAction(5)
    }

    /**
     * Cancelling leaves the popup untouched; only confirm forwards action 5.
     */
    override fun cancel() {
    }
}
