/*
 * Clicking the TextView closes the dialog if it is showing; any exception from dismissing is
 * swallowed.
 */
package com.elnonix.manga.activities.pay

import android.app.Dialog
import android.widget.TextView

class DismissOnlyAction(private val dialog: Dialog) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
