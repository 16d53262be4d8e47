/*
 * Builds Android dialogs from layouts or from the AppCompat alert builder, sizes and wires them,
 * and hands them back for the caller to show. Each builder reports the user's choice through
 * DialogListener: onConfirm for the positive action, cancel for the dismissive one. The layout
 * dialogs wire their buttons through ViewClickHelper, which closes the dialog and calls the
 * listener. Alert button callbacks go through DialogObserver, which is tied to the activity's
 * lifecycle when the context is a FragmentActivity.
 */
package com.elnonix.manga.libbase.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import unnamed.FeedbackUtils

/**
 * The app's common dialogs: the purchase-failed notice with its contact link
 * ([createPurchaseFailedDialog]), a system-style alert ([createAlertDialog]) and the app's warning
 * dialog with an icon, a title, a text and one or two buttons ([createWarnDialog]). The dialog is
 * returned unshown.
 */
object CustomDialog {

    /**
     * Callback pair shared by every builder here; a null listener is allowed everywhere, and the
     * dialogs then just close.
     */
    interface DialogListener {
        fun onConfirm()
        fun cancel()
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so it closes only through the
     * cancel button, the confirm button or the contact link.
     */
    fun createPurchaseFailedDialog(
        context: BaseActivity<*>,
        listener: DialogListener?
    ): Dialog {
        val view = View.inflate(context, R.layout.dialog_failed_to_purchase, null)
        val tvCancel: TextView = view.requireViewById(R.id.tv_cancel)
        val tvConfirm: TextView = view.requireViewById(R.id.tv_confirm)
        val tvInfo: TextView = view.requireViewById(R.id.tv_info)
        val dlg = Dialog(context, R.style.dlg_transparent)

        dlg.setCancelable(false)
        dlg.setCanceledOnTouchOutside(false)

        // screen width minus a 32dp margin
        val width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 32f)
        dlg.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))

        tvInfo.apply {
            val spannable = SpannableStringBuilder(context.getString(R.string.failed_to_purchase_hint))
            // Only the first '#' in the hint string is a placeholder; if there is none, the hint
            // is shown as plain text with no link.
            val spitStart = spannable.indexOf("#")
            if (spitStart >= 0) {
                val contactUs = context.getString(R.string.contact_us)
                // The replacement comes before setSpan so the span covers the inserted text. For
                // example, with "#" at index 8 and a contact text of 10 characters, the span runs
                // from 8 to 18.
                spannable.replace(spitStart, spitStart + 1, contactUs)
                spannable.setSpan(object : ClickableSpan() {
                    // Tapping the link closes the dialog without calling either listener method.
                    override fun onClick(widget: View) {
                        // The app router's "contact us" (10): a mail to the help address.
                        FeedbackUtils.sendEmail(context, "")
                        ViewClickHelper.dismiss(dlg)
                    }

                    // Draws the link gray, anti-aliased and underlined in place of the default
                    // link colour.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(BaseApp.instance, R.color.gray_aeae)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                }, spitStart, spitStart + contactUs.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = spannable
            // Stops the tapped link from being painted with a highlight background.
            highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Cancel and confirm both close the dialog before telling the listener.
        ViewClickHelper.click(tvCancel) {
            ViewClickHelper.dismiss(dlg)
            listener?.cancel()
        }

        ViewClickHelper.click(tvConfirm) {
            ViewClickHelper.dismiss(dlg)
            listener?.onConfirm()
        }
        return dlg
    }

    /**
     * Title, message and each button are added only when their text is neither null nor blank, so
     * passing null for both button texts gives an alert with no buttons.
     */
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
        if (!title.isNullOrBlank()) {
            builder.setTitle(title)
        }
        if (!message.isNullOrBlank()) {
            builder.setMessage(message)
        }
        // The callbacks are wrapped so they can be dropped when the hosting screen is destroyed;
        // the same listener backs both buttons.
        val positiveObserver = DialogObserver.wrap { _, _ -> listener?.onConfirm() }
        val negativeObserver = DialogObserver.wrap { _, _ -> listener?.cancel() }
        if (!positiveText.isNullOrBlank()) {
            builder.setPositiveButton(positiveText, positiveObserver)
        }
        if (!negativeText.isNullOrBlank()) {
            builder.setNegativeButton(negativeText, negativeObserver)
        }
        val dialog = builder.create()
        // Only a FragmentActivity has a lifecycle to observe; for any other context the wrapped
        // listener stays attached for the dialog's life.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(positiveObserver)
            context.lifecycle.addObserver(negativeObserver)
        }
        return dialog
    }

    /**
     * Any of the optional parts can be turned off. An iconRes of -1 hides the icon, a null or
     * empty title hides the title, a blank cancelText hides cancel, and a topIcon of 0 adds no
     * drawable. The width is fixed at 320dp.
     */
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
        if (iconRes != -1) {
            ivIcon.setImageResource(iconRes)
        } else {
            ivIcon.visibility = View.GONE
        }

        // Uses isNullOrEmpty, so unlike the buttons a title of only spaces is still shown.
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
        if (topIcon != 0) {
            // The drawable goes at the start side of the title, so in right-to-left layouts it
            // sits on the right.
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(topIcon, 0, 0, 0)
        }

        if (!cancelText.isNullOrBlank()) {
            tvCancel.text = cancelText
        } else {
            tvCancel.visibility = View.GONE
        }

        // A blank confirmText keeps whatever text the layout gives the confirm button; that button
        // is never hidden.
        if (!confirmText.isNullOrBlank()) {
            tvConfirm.text = confirmText
        }

        // A null content leaves the text view empty.
        tvContent.text = content

        val dialog = Dialog(context, R.style.dlg_transparent)
        dialog.setCancelable(cancelable)
        // The same flag controls both back-press cancelling and outside-tap cancelling.
        dialog.setCanceledOnTouchOutside(cancelable)
        val width = DensityUtil.dp2px(context, 320f)
        dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))

        // The close view is made visible and wired only here; otherwise it keeps its layout
        // visibility and has no handler.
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

        // Confirm calls the listener before dismissing, the reverse of cancel, so the listener
        // runs while the dialog is still showing.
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
        // The count is shown as its plain decimal digits.
        binding.tvChapterCount.text = count.toString()
        // The underline is added to the view's existing paint flags rather than replacing them.
        binding.tvLearnMore.paintFlags = binding.tvLearnMore.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        val dialog = Dialog(context, R.style.dlg_transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The width is the screen width minus 80dp.
        dialog.setContentView(
            binding.root,
            LinearLayout.LayoutParams(DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 80f), LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        // The icon close and the text close do the same thing: dismiss, then cancel.
        ViewClickHelper.click(binding.ivClose) { ViewClickHelper.dismiss(dialog); listener?.cancel() }
        ViewClickHelper.click(binding.tvClose) { ViewClickHelper.dismiss(dialog); listener?.cancel() }
        // Like the warning dialog's confirm, the listener is told before the dialog is dismissed.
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

        // After onDestroy has cleared the listener, a click does nothing.
        override fun onClick(dialog: DialogInterface, which: Int) {
            listener?.invoke(dialog, which)
        }

        // Runs only when this observer was added to an activity lifecycle in createAlertDialog.
        override fun onDestroy(owner: LifecycleOwner) {
            listener = null
        }

        companion object {
            /**
             * Makes a new observer for each call, so each button keeps its own listener slot.
             */
            fun wrap(listener: (DialogInterface, Int) -> Unit) = DialogObserver(listener)
        }
    }
}
