/*
 * Adapts the dialog callback so that confirming calls handleAction(5) on the popup, while
 * cancelling does nothing.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.view.DialogHelper.DialogCallback as DialogClickListener

class DismissListener(private val popup: FinalRetentionPopup) : DialogClickListener {

    override fun confirm() {
        popup.handleAction(5)
    }

    override fun cancel() {
    }
}
