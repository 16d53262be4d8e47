/*
 * Collects several names for each dialog, click and launch action, so that screens written against
 * any of these names reach the same code. Both alert builders forward to
 * CustomDialog.createAlertDialog, and every other member forwards its arguments unchanged to
 * ViewClickHelper. The object holds no state of its own, so each helper does exactly what its
 * target does.
 */
package com.elnonix.manga.libbase

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.libbase.view.CustomDialog

/**
 * The dialog, click and launch helpers as the payment and premium screens call them. Every member
 * follows [ViewClickHelper]: dialogs show only when not showing and dismiss only when showing,
 * clicks run at most once per 500 ms, and launches carry the source module and module id.
 */
object DialogUtils {

    /** The alert (title, message, buttons); see [CustomDialog.createAlertDialog]. */
    @JvmStatic
    @JvmOverloads
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: CustomDialog.DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog = CustomDialog.createAlertDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    /**
     * Takes the same arguments as createDialog and makes the same call, so both names build
     * identical alerts, and cancelable is false by default in both.
     */
    @JvmStatic
    @JvmOverloads
    fun createConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: CustomDialog.DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog = CustomDialog.createAlertDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    /**
     * All six show and dismiss names lead to the same two ViewClickHelper calls, so a dialog shown
     * under one name can be dismissed under any other.
     */
    @JvmStatic fun showDialog(dialog: Dialog) = ViewClickHelper.showDialog(dialog)
    @JvmStatic fun show(dialog: Dialog) = ViewClickHelper.showDialog(dialog)
    @JvmStatic fun showSafely(dialog: Dialog) = ViewClickHelper.showDialog(dialog)
    @JvmStatic fun dismissDialog(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)
    @JvmStatic fun dismiss(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)
    @JvmStatic fun dismissSafely(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)
    /**
     * This dismiss shares its name with the Dialog version above; Kotlin and Java choose between
     * them by the argument's type.
     */
    @JvmStatic fun dismiss(popup: PopupWindow) = ViewClickHelper.dismissPopup(popup)

    /**
     * Seven names, one behaviour. The block receives the view typed as T, so a caller passing a
     * TextView gets a TextView back without a cast.
     */
    @JvmStatic fun <T : View> click(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setClick(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setOnClick(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setClickListener(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setOnClickListener(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setSafeClickListener(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> singleClick(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        ViewClickHelper.startActivity(context, intent, mdl, mdlID, mask)

    /**
     * Same target and defaults as startActivity; only the name differs.
     */
    @JvmStatic
    @JvmOverloads
    fun launchActivity(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        ViewClickHelper.startActivity(context, intent, mdl, mdlID, mask)

    /**
     * Also identical to startActivity, defaults included.
     */
    @JvmStatic
    @JvmOverloads
    fun startActivityWithSource(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        ViewClickHelper.startActivity(context, intent, mdl, mdlID, mask)

    /**
     * Unlike the launch helpers above, this one takes no mask, and requestCode is passed through
     * with the source module and module id.
     */
    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, mdl: String = "", mdlID: String = "") =
        ViewClickHelper.startActivityForResult(activity, intent, requestCode, mdl, mdlID)

    /**
     * Passes the three Int values on in the same order and returns ViewClickHelper's Boolean
     * unchanged.
     */
    @JvmStatic
    fun setPagerPadding(pager: ViewPager2, startPadding: Int, endPadding: Int, offsetPx: Int): Boolean =
        ViewClickHelper.setPagerPadding(pager, startPadding, endPadding, offsetPx)
}
