package com.elnonix.manga.dialog

import android.app.Dialog
import android.view.View
import com.elnonix.manga.feed.PreferenceSelector
import com.elnonix.manga.square.SquareLikeAdapter

/**
 * Next in the square's preference dialog: after a reset (the user picked anew) the picks are
 * applied through [selector]; without one the saved preferences stay. The dialog goes away.
 */
class PreferenceNextAction(
    private val like: SquareLikeAdapter,
    private val selector: PreferenceSelector,
    private val dialog: Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (like.reset && like.getSelectData().isNotEmpty()) {
            selector.select(ArrayList(like.getSelectData()))
        }
        try {
            dialog.dismiss()
        } catch (ignored: Exception) {
        }
    }
}
