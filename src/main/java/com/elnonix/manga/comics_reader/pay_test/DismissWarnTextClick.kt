/*
 * Text click handler that dismisses the given warning dialog through DialogUtils and ignores the
 * clicked view.
 */
package com.elnonix.manga.comics_reader.pay_test

import android.app.Dialog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.DialogUtils

internal class DismissWarnTextClick(private val dlgWarn: Dialog) : Function1<CustomTextView, Unit> {
    override fun invoke(p1: CustomTextView) {
        DialogUtils.dismiss(dlgWarn)
    }
}
