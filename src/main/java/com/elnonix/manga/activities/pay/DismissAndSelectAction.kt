/*
 * Clicking the TextView closes the dialog if it is open, clears the presenter's pending item, then
 * re-runs clickSub on whatever item the adapter has selected.
 */
package com.elnonix.manga.activities.pay

import android.app.Dialog
import android.widget.TextView

class DismissAndSelectAction(
    private val dialog: Dialog,
    private val activity: PremiumPayActivity2
) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
        }
        activity.presenter?.pendingItem = null
        // Nothing is re-run when no item is selected.
        activity.adapter.selectItem?.let { activity.clickSub(it) }
    }
}
