/*
 * Progress dialog dismiss listener that calls the popup's unlockChapter with 8 every time the
 * dialog reports a dismissal.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import com.elnonix.manga.view.CustomProgressDialog

class ProgressDismissListener(private val popup: TestComicsReaderPayPopup) : CustomProgressDialog.OnDismissListener {
    override fun onDismiss() {
        popup.unlockChapter(8)
    }
}
