package com.elnonix.manga.libbase.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil

/**
 * The app's common dialogs: a system-style alert ([createAlertDialog]) and the app's warning
 * dialog with an icon, a title, a text and one or two buttons ([createWarnDialog]). The dialog is
 * returned unshown.
 */
object CustomDialog {

    interface DialogListener {
        fun onConfirm()
        fun cancel()
    }

    @JvmStatic
    @JvmOverloads
    fun createAlertDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        positiveText: String?,
        negativeText: String?,
        listener: DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.AlertDialog)
        builder.setCancelable(cancelable)
        // Blank titles and messages are left out rather than shown empty.
        if (!title.isNullOrBlank()) {
            builder.setTitle(title)
        }
        if (!message.isNullOrBlank()) {
            builder.setMessage(message)
        }
        val positiveObserver = DialogObserver.wrap { _, _ -> listener?.onConfirm() }
        val negativeObserver = DialogObserver.wrap { _, _ -> listener?.cancel() }
        // A blank label leaves that button out, so its listener callback can never fire.
        if (!positiveText.isNullOrBlank()) {
            builder.setPositiveButton(positiveText, positiveObserver)
        }
        if (!negativeText.isNullOrBlank()) {
            builder.setNegativeButton(negativeText, negativeObserver)
        }
        val dialog = builder.create()
        // The observers are added to the lifecycle only when the context is a FragmentActivity.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(positiveObserver)
            context.lifecycle.addObserver(negativeObserver)
        }
        return dialog
    }

    @JvmStatic
    @JvmOverloads
    fun createWarnDialog(
        context: Context,
        iconRes: Int,
        title: String?,
        content: String?,
        confirmText: String?,
        cancelText: String?,
        listener: DialogListener?,
        cancelable: Boolean,
        isSupportClose: Boolean = false,
        @DrawableRes topIcon: Int = 0
    ): Dialog {
        val view = View.inflate(context, R.layout.dialog_warn, null)
        val ivIcon = view.requireViewById<ImageView>(R.id.iv_icon)
        val tvTitle = view.requireViewById<TextView>(R.id.tv_title)
        val tvCancel = view.requireViewById<TextView>(R.id.tv_cancel)
        val tvContent = view.requireViewById<TextView>(R.id.tv_dlg_content)
        val tvConfirm = view.requireViewById<TextView>(R.id.tv_confirm)
        val tvClose = view.requireViewById<View>(R.id.iv_close)
        // Only -1 hides the icon. Any other value is passed to setImageResource.
        if (iconRes != -1) {
            ivIcon.setImageResource(iconRes)
        } else {
            ivIcon.visibility = View.GONE
        }

        // This check uses isNullOrEmpty, so a title of only spaces is still shown. The button
        // checks use isNullOrBlank.
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
        if (topIcon != 0) {
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(topIcon, 0, 0, 0)
        }

        if (!cancelText.isNullOrBlank()) {
            tvCancel.text = cancelText
        } else {
            tvCancel.visibility = View.GONE
        }

        // The confirm button always stays visible. A blank label keeps the layout's default text.
        if (!confirmText.isNullOrBlank()) {
            tvConfirm.text = confirmText
        }

        tvContent.text = content

        val dialog = Dialog(context, R.style.dlg_transparent)
        dialog.setCancelable(cancelable)
        // The cancelable flag also controls dismissing by an outside touch.
        dialog.setCanceledOnTouchOutside(cancelable)
        // The width is fixed at 320dp, for example 640px at density 2.
        val width = DensityUtil.dp2px(context, 320f)
        dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))

        if (isSupportClose) {
            tvClose.visibility = View.VISIBLE
            ViewClickHelper.click(tvClose) {
                ViewClickHelper.dismiss(dialog)
                listener?.cancel()
            }
        }

        ViewClickHelper.click(tvCancel) {
            ViewClickHelper.dismiss(dialog)
            listener?.cancel()
        }

        // Confirm calls the listener before dismissing, but cancel and close dismiss first.
        ViewClickHelper.click(tvConfirm) {
            listener?.onConfirm()
            ViewClickHelper.dismiss(dialog)
        }
        return dialog
    }

    /**
     * The saving-card prompt of the reader: count gems would be taken from the user's saving
     * card. Only the close views and "open" close it; "open" tells the listener first.
     */
    @JvmStatic
    fun createSavingCardDialog(context: Context, count: Int, listener: DialogListener?): Dialog {
        val binding = com.elnonix.manga.databinding.DialogComicsReaderSavingCardBinding.inflate(android.view.LayoutInflater.from(context))
        binding.tvChapterCount.text = count.toString()
        binding.tvLearnMore.paintFlags = binding.tvLearnMore.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        val dialog = Dialog(context, R.style.dlg_transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The width is the screen width minus 80dp.
        dialog.setContentView(
            binding.root,
            LinearLayout.LayoutParams(DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 80f), LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        ViewClickHelper.click(binding.ivClose) { ViewClickHelper.dismiss(dialog); listener?.cancel() }
        ViewClickHelper.click(binding.tvClose) { ViewClickHelper.dismiss(dialog); listener?.cancel() }
        ViewClickHelper.click(binding.tvOpen) {
            listener?.onConfirm()
            ViewClickHelper.dismiss(dialog)
        }
        return dialog
    }

    /** The alert under the name its callers use; see [createAlertDialog]. */
    @JvmStatic
    @JvmOverloads
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog = createAlertDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    /** The alert; see [createAlertDialog]. */
    @JvmStatic
    @JvmOverloads
    fun create(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog = createAlertDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    /** The warning dialog; see [createWarnDialog]. */
    @JvmStatic
    @JvmOverloads
    fun create(
        context: Context,
        iconRes: Int,
        title: String?,
        content: String?,
        confirmText: String?,
        cancelText: String?,
        listener: DialogListener?,
        cancelable: Boolean,
        isSupportClose: Boolean = false,
        @DrawableRes topIcon: Int = 0
    ): Dialog = createWarnDialog(context, iconRes, title, content, confirmText, cancelText, listener, cancelable, isSupportClose, topIcon)

    /**
     * A button listener that lets go of the dialog's listener once the screen that shows it is
     * destroyed, so a dialog left behind does not keep that screen alive.
     */
    private class DialogObserver(
        private var listener: ((DialogInterface, Int) -> Unit)?
    ) : DialogInterface.OnClickListener, DefaultLifecycleObserver {

        override fun onClick(dialog: DialogInterface, which: Int) {
            listener?.invoke(dialog, which)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            listener = null
        }

        companion object {
            fun wrap(listener: (DialogInterface, Int) -> Unit) = DialogObserver(listener)
        }
    }
}
