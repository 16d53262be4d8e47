/*
 * Dialog button listener for the test pay popup: confirming calls unlockChapter(5) on the held
 * popup, and cancelling takes no action.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import com.elnonix.manga.libbase.view.CustomDialog

class ConfirmListener(private val popup: TestComicsReaderPayPopup) : CustomDialog.OnButtonClickListener {

    override fun onConfirm() {
        popup.unlockChapter(5)
    }

    override fun cancel() {
        // Do nothing
    }
}
