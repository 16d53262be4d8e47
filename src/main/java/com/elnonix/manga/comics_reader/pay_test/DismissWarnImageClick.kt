/*
 * Image click handler that dismisses the given warning dialog through DialogUtils and ignores the
 * clicked view.
 */
package com.elnonix.manga.comics_reader.pay_test

import android.app.Dialog
import android.widget.ImageView
import com.elnonix.manga.libbase.DialogUtils

internal class DismissWarnImageClick(private val dlgWarn: Dialog) : Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        DialogUtils.dismiss(dlgWarn)
    }
}
