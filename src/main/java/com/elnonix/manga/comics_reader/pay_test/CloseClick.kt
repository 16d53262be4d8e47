/*
 * Click handler that asks the popup's activity to close the pay popup, doing nothing when the
 * reference returns null.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.view.View

internal class CloseClick(private val popup: TestComicsReaderPayPopup) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        popup.activityRef.get()?.closePayPopup()
    }
}
