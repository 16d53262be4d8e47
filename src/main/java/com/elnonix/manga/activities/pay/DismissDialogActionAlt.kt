/*
 * Same as DismissDialogAction: on click it dismisses a showing dialog and swallows any exception
 * from dismiss.
 */
package com.elnonix.manga.activities.pay

import android.app.Dialog
import android.view.View

class DismissDialogActionAlt(
    val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}
