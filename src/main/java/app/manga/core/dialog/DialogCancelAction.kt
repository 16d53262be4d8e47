package app.manga.core.dialog

import android.app.Dialog
import android.view.View
import com.elnonix.manga.view.DialogHelper

/** The input dialog's cancel button: closes the dialog and tells [callback]. */
class DialogCancelAction(
    private val dialog: Dialog,
    private val callback: DialogHelper.InputCallback?
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        callback?.cancel()
    }
}
