package com.elnonix.manga.view

import android.app.Dialog
import android.content.Context
import com.jalralin.libstyle.ProgressDialog
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.payment.premium.PremiumFreeComicsReceiveDialog
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive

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

    /** The two answers of a confirm dialog, as the older screens name them. */
    interface DialogCallback2 {
        fun onConfirm()
        fun onCancel()
    }

    /** The app's progress dialog (unshown). */
    @JvmStatic
    fun createLoadingDialog(context: Context): Dialog = ProgressDialog(context)

    @JvmStatic
    fun createConfirmDialog(
        context: Context,
        title: String?,
        content: String?,
        confirmText: String?,
        cancelText: String?,
        callback: DialogCallback2?,
        cancelable: Boolean
    ): AlertDialog = CustomDialog.createAlertDialog(context, title, content, confirmText, cancelText,
        callback?.let {
            object : CustomDialog.DialogListener {
                override fun onConfirm() = it.onConfirm()
                override fun cancel() = it.onCancel()
            }
        }, cancelable)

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

    /** A message with one OK button. */
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        createDialog(context, null, message, context.getString(android.R.string.ok), null, null, true).show()
    }

    /** A result with its title and message; OK answers [callback]. */
    @JvmStatic
    fun showResult(context: Context, message: String, title: String, callback: DialogCallback?) {
        createDialog(context, title, message, context.getString(android.R.string.ok), null, callback, false).show()
    }

    /** A prompt with OK (answers [callback]) and Cancel. */
    @JvmStatic
    fun showPrompt(context: Context, message: String, callback: DialogCallback?) {
        createDialog(context, null, message, context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel), callback, true).show()
    }

    /**
     * The claim dialog of a Premium free comic ([PremiumFreeComicsReceiveDialog]) for the server's
     * answer [data]; its close and read taps go to [callback].
     */
    @JvmStatic
    fun showFreeComicsReceiveRemindDialog(context: Context, data: ModelPremiumFreeComicsReceive, callback: (String?) -> Unit) {
        PremiumFreeComicsReceiveDialog(context, callback, data).show()
    }

    /** The app's progress dialog, under the name the older screens give it. */
    object LoadingDialog {
        @JvmStatic
        fun create(context: Context): Dialog = createLoadingDialog(context)
    }
}
