package com.elnonix.manga.activities.pay

import android.app.Dialog
import android.view.View

class DismissDialogAction(private val dialog: Dialog) : Function1<View, Unit> {

    /**
     * A failing dismiss is swallowed, and the isShowing check keeps an already closed dialog from
     * being dismissed again.
     */
    override fun invoke(view: View) {
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
