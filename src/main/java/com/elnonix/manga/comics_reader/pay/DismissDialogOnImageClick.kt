/*
 * Image click handler that dismisses the given dialog if it is showing; any exception from the
 * check or the dismiss is caught and ignored.
 */
package com.elnonix.manga.comics_reader.pay

import android.app.Dialog
import android.widget.ImageView

class DismissDialogOnImageClick(private val dlgWarn: Dialog) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        try {
            if (dlgWarn.isShowing) {
                dlgWarn.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
