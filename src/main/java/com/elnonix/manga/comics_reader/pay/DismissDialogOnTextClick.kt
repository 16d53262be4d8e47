/*
 * Text click handler that dismisses the given dialog if it is showing; any exception from the
 * check or the dismiss is caught and ignored.
 */
package com.elnonix.manga.comics_reader.pay

import android.app.Dialog
import com.jalralin.libstyle.CustomTextView

class DismissDialogOnTextClick(private val dlgWarn: Dialog) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
        try {
            if (dlgWarn.isShowing) {
                dlgWarn.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
