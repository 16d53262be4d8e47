package com.elnonix.manga.libbase

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ja.ClickListenerWrapper
import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * View, dialog and launch helpers shared by the screens (also reached as ClickUtil and
 * ViewClickUtils).
 *
 * - Click helpers set a [ClickListenerWrapper] on the view: the block gets the view with its own
 *   type and runs at most once per 500 ms, whatever the helper is called.
 * - Dialogs and popups are shown only when not showing and dismissed only when showing; a failure
 *   there is printed and swallowed (cancellation still propagates).
 * - Launches put the source module (`extras_mdl`) and module id (`extras_mdl_id`) on the intent.
 *   With bit 2 of the mask set (the default) a launch within 500 ms of the previous accepted one
 *   is dropped; bits 4 and 8 send an empty module and module id.
 */
object ViewClickHelper {

    private const val FAST_CLICK_WINDOW_MS = 500L
    private var lastClickTime = Long.MIN_VALUE

    /**
     * True when called again within 500 ms of the last call that returned false; such a call
     * leaves the recorded time as it was.
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != Long.MIN_VALUE && now - lastClickTime < FAST_CLICK_WINDOW_MS) return true
        lastClickTime = now
        return false
    }

    // ---- clicks ------------------------------------------------------------------------------

    @JvmStatic
    fun <T : View> click(view: T, block: (T) -> Unit) {
        view.setOnClickListener(ClickListenerWrapper(block, view))
    }

    @JvmName("clickExt")
    fun <T : View> T.click(block: (T) -> Unit) = click(this, block)

    @JvmName("clickWithTriggerExt")
    fun <T : View> T.clickWithTrigger(block: (T) -> Unit) = click(this, block)

    @JvmName("addViewClickListenerExt")
    fun <T : View> T.addViewClickListener(block: (T) -> Unit) = click(this, block)

    @JvmStatic fun <T : View> clickWithTrigger(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> addViewClickListener(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> bind(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> bindClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> bindClick(block: (T) -> Unit, view: T) = click(view, block)
    @JvmStatic fun <T : View> onClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> onOneClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setOnClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setClickListener(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setOnClickListener(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setOnClickCallback(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setSingleClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> singleClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setSingleClickListener(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setOnSingleClickListener(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setSafeClickListener(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> safeClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> preventDuplicateClick(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> setOnClickThrottleFirstListener(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> clickWithTrack(view: T, block: (T) -> Unit) = click(view, block)
    @JvmStatic fun <T : View> clickWithTrace(view: T, block: (T) -> Unit) = click(view, block)

    // ---- dialogs and popups -----------------------------------------------------------------

    @JvmStatic
    fun showDialog(dialog: Dialog) = guarded {
        if (!dialog.isShowing) dialog.show()
    }

    @JvmStatic fun show(dialog: Dialog) = showDialog(dialog)
    @JvmStatic fun showSafely(dialog: Dialog) = showDialog(dialog)

    @JvmStatic
    fun dismissDialog(dialog: Dialog) = guarded {
        if (dialog.isShowing) dialog.dismiss()
    }

    @JvmStatic fun dismiss(dialog: Dialog) = dismissDialog(dialog)
    @JvmStatic fun dismissSafely(dialog: Dialog) = dismissDialog(dialog)

    @JvmStatic
    fun dismissPopup(popup: PopupWindow) = guarded {
        if (popup.isShowing) popup.dismiss()
    }

    @JvmStatic fun dismiss(popup: PopupWindow) = dismissPopup(popup)
    @JvmStatic fun hidePopup(popup: PopupWindow) = dismissPopup(popup)

    /** A claimed reward popup closes on its second tap. */
    @JvmStatic fun recordClick(popup: PopupWindow) = dismissPopup(popup)

    // ---- launches -----------------------------------------------------------------------------

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        launch(intent, mdl, mdlID, mask) { context.startActivity(it) }

    @JvmStatic
    @JvmOverloads
    fun startActivity(fragment: Fragment, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        launch(intent, mdl, mdlID, mask) { fragment.startActivity(it) }

    @JvmStatic
    @JvmOverloads
    fun open(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        startActivity(context, intent, mdl, mdlID, mask)

    @JvmStatic
    @JvmOverloads
    fun open(fragment: Fragment, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        startActivity(fragment, intent, mdl, mdlID, mask)

    @JvmStatic
    @JvmOverloads
    fun launchActivity(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        startActivity(context, intent, mdl, mdlID, mask)

    @JvmStatic
    @JvmOverloads
    fun startActivityWithSource(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        startActivity(context, intent, mdl, mdlID, mask)

    @JvmStatic
    @JvmOverloads
    fun startWithTrace(context: Context, intent: Intent, mdl: String = "", mdlID: String = "", mask: Int = 2) =
        startActivity(context, intent, mdl, mdlID, mask)

    /** Result launches are always debounced. */
    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, mdl: String = "", mdlID: String = "") =
        launch(intent, mdl, mdlID, 2) { activity.startActivityForResult(it, requestCode) }

    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int, mdl: String = "", mdlID: String = "") =
        launch(intent, mdl, mdlID, 2) { fragment.startActivityForResult(it, requestCode) }

    private inline fun launch(intent: Intent, mdl: String, mdlID: String, mask: Int, start: (Intent) -> Unit) {
        if (mask and 2 != 0 && isFastClick()) return
        guarded {
            intent.putExtra("extras_mdl", if (mask and 4 != 0) "" else mdl)
            intent.putExtra("extras_mdl_id", if (mask and 8 != 0) "" else mdlID)
            start(intent)
        }
    }

    // ---- pager --------------------------------------------------------------------------------

    /**
     * Pads the pager's inner list by start/end plus the absolute offset and stops clipping it, so
     * the neighbouring pages peek in. False when the pager's first child is not its list.
     */
    @JvmStatic
    fun setPagerPadding(pager: ViewPager2, startPadding: Int, endPadding: Int, offsetPx: Int): Boolean {
        val list = pager.getChildAt(0) as? RecyclerView ?: return false
        list.setPaddingRelative(startPadding + abs(offsetPx), pager.paddingTop, endPadding + abs(offsetPx), pager.paddingBottom)
        list.clipToPadding = false
        return true
    }

    private inline fun guarded(action: () -> Unit) {
        try {
            action()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }
}
