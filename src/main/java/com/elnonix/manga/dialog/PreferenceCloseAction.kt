package com.elnonix.manga.dialog

import android.app.Dialog
import android.view.View
import com.elnonix.manga.feed.PreferenceSelector
import com.elnonix.manga.square.SquareLikeAdapter

/** Close in the square's preference dialog: the dialog goes away and nothing picked is applied. */
class PreferenceCloseAction(
    @Suppress("unused") private val like: SquareLikeAdapter,
    @Suppress("unused") private val selector: PreferenceSelector,
    private val dialog: Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        try {
            dialog.dismiss()
        } catch (ignored: Exception) {
        }
    }
}
