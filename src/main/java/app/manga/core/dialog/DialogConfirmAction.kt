package app.manga.core.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.elnonix.manga.view.DialogHelper

/** The input dialog's confirm button: hands the typed text to [callback] and closes the dialog. */
class DialogConfirmAction(
    private val callback: DialogHelper.InputCallback?,
    private val editText: EditText,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        callback?.onConfirm(editText.text?.toString() ?: "")
        dialog.dismiss()
    }
}
