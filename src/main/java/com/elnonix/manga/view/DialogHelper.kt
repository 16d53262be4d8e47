package com.elnonix.manga.view

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.libbase.view.CustomDialog

/**
 * The confirm dialogs that the older screens build: the app's alert ([CustomDialog]) with a title,
 * a text and two buttons, answered through [DialogCallback].
 */
object DialogHelper {

    /** The answer of a dialog: [confirm] for the positive button, [cancel] for the other. */
    interface DialogCallback {
        fun confirm()
        fun cancel() {}
    }

    /** The answer of an input dialog: [onConfirm] with the typed text, or [cancel]. */
    interface InputCallback {
        fun onConfirm(content: String)
        fun cancel()
    }

    @JvmStatic
    fun createDialog(
        context: Context,
        title: String?,
        content: String?,
        confirmText: String?,
        cancelText: String?,
        callback: DialogCallback?,
        cancelable: Boolean
    ): AlertDialog {
        val listener = callback?.let {
            object : CustomDialog.DialogListener {
                override fun onConfirm() = it.confirm()
                override fun cancel() = it.cancel()
            }
        }
        return CustomDialog.createAlertDialog(context, title, content, confirmText, cancelText, listener, cancelable)
    }
}
