package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.PopupWindow
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.util.DisplayUtil

/**
 * Screen helpers of the pay, login and task screens: launches with the event source (through
 * [ActivityNavigator]), open/close animations, clicks, and showing or dismissing a dialog or popup
 * only while its window can take it.
 */
object ActivityHelper {

    @JvmStatic
    fun start(context: Context, intent: Intent, isCheckFast: Boolean) =
        ActivityNavigator.startActivity(context, intent, isCheckFast)

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String? = "", mdlID: String? = "") =
        ActivityNavigator.startActivity(context, intent, isCheckFast, mdl ?: "", mdlID ?: "")

    @JvmStatic
    fun startActivity(context: Context, intent: Intent, mdl: String?, mdlID: String?) =
        startActivity(context, intent, true, mdl, mdlID)

    @JvmStatic
    fun startForResult(activity: Activity, intent: Intent, requestCode: Int) =
        ActivityNavigator.startActivityForResult(activity, intent, requestCode)

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) =
        startForResult(activity, intent, requestCode)

    /**
     * [startForResult] with the opener's module extras; bits 4 and 8 of [mask] send the module and
     * its id empty, as UiUtils.startActivityWithDefaults does.
     */
    @JvmStatic
    fun startActivityForResultWithDefaults(
        activity: Activity, intent: Intent, requestCode: Int, module: String?, moduleId: String?, mask: Int
    ) {
        intent.putExtra("extras_mdl", if (mask and 4 != 0) "" else module)
        intent.putExtra("extras_mdl_id", if (mask and 8 != 0) "" else moduleId)
        startForResult(activity, intent, requestCode)
    }

    /** The help and report entry: the feedback chat. */
    @JvmStatic
    fun openHelp(activity: Activity) = DisplayUtil.openFeedback(activity)

    /**
     * Sets the animations of the screen opening ([closing] false) or closing; before Android 14
     * by overridePendingTransition.
     */
    @JvmStatic
    fun overrideTransition(activity: Activity, enterAnim: Int, exitAnim: Int, closing: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                if (closing) Activity.OVERRIDE_TRANSITION_CLOSE else Activity.OVERRIDE_TRANSITION_OPEN,
                enterAnim,
                exitAnim
            )
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(enterAnim, exitAnim)
        }
    }

    fun Activity.applyActivityTransition(enterAnim: Int, exitAnim: Int, closing: Boolean) =
        overrideTransition(this, enterAnim, exitAnim, closing)

    @JvmStatic fun <T : View> click(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setOnClick(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)

    fun <T : View> T.setClickCallback(block: (T) -> Unit) = ViewClickHelper.click(this, block)

    @JvmStatic fun setup(activity: Activity) = StatusBarUtil.setup(activity)
    @JvmStatic fun init(activity: Activity) = StatusBarUtil.setup(activity)
    @JvmStatic fun initStatusBar(activity: Activity) = StatusBarUtil.setup(activity)

    @JvmStatic fun dp2px(context: Context, dp: Float): Int = ScreenUtil.dp2px(context, dp)
    @JvmStatic fun getScreenWidth(context: Context): Int = ScreenUtil.getScreenWidth(context)

    /** Shows [dialog] unless its activity is finishing or gone. */
    @JvmStatic
    fun showSafely(dialog: Dialog) {
        val owner = dialog.ownerActivity ?: (dialog.context as? Activity)
        if (owner != null && (owner.isFinishing || owner.isDestroyed)) return
        if (!dialog.isShowing) dialog.show()
    }

    /** Dismisses [dialog] if it is showing, by the app's rule ([ViewClickHelper.dismissDialog]). */
    @JvmStatic
    fun dismissSafely(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)

    /** The same for a popup ([ViewClickHelper.dismissPopup]). */
    @JvmStatic
    fun dismissSafely(popup: PopupWindow) = ViewClickHelper.dismissPopup(popup)

    @JvmStatic fun dismissPopup(popup: PopupWindow) = dismissSafely(popup)
    @JvmStatic fun dismissPopup(dialog: Dialog) = dismissSafely(dialog)
}
