/*
 * A click handler that dismisses its dialog only when it is showing and ignores any exception.
 */
package com.elnonix.manga.activities.pay

import android.app.Dialog
import android.view.View

class DismissDialogAction(val dialog: Dialog) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}
