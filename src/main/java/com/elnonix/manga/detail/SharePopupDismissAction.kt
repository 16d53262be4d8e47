/*
 * Dismisses the activity's share popup if it is showing; with no popup it does nothing, and any
 * exception from dismissing is swallowed.
 */
package com.elnonix.manga.detail

import android.view.View

internal class SharePopupDismissAction(private val activity: ComicsMultiDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.sharePopup?.let { popup ->
            try {
                if (popup.isShowing) {
                    popup.dismiss()
                }
            } catch (e: Exception) {
            }
        }
    }
}
