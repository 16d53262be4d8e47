package ab

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.elnonix.manga.libbase.util.StatusBarUtil
import unnamed.AppContext

/**
 * Screen sizes, dp conversion and the status bar set-up of the screens. The set-up calls (setup,
 * init, initWindow …) give dark status bar icons, light ones in night mode; the light/white/dark/
 * black calls pick the icons outright: "light" and "black" bars have dark icons, "dark" and
 * "white" bars light icons.
 */
object DisplayUtils {

    /** The status bar helper, for callers that reach it through here. */
    @JvmStatic
    val statusBar: StatusBarUtil
        get() = StatusBarUtil

    /** dp to whole pixels, rounded: 16dp at density 3 is 48. */
    @JvmStatic fun dp2px(context: Context, dp: Float): Int = StatusBarUtil.dp2px(context, dp)
    @JvmStatic fun dp2Px(context: Context, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dp(context: Context, dp: Float): Int = dp2px(context, dp)

    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun screenWidth(context: Context): Int = getScreenWidth(context)
    @JvmStatic fun width(context: Context): Int = getScreenWidth(context)

    @JvmStatic fun getStatusBarHeight(context: Context): Int = StatusBarUtil.getStatusBarHeight(context)

    /** The system screen brightness, 0 to 255 (125 where the setting cannot be read). */
    @JvmStatic
    fun getSystemBrightness(): Int =
        Settings.System.getInt(AppContext.get().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)

    @JvmStatic fun setup(activity: Activity) = StatusBarUtil.setup(activity)
    @JvmStatic fun setupActivity(activity: Activity) = setup(activity)
    @JvmStatic fun setupWindow(activity: Activity) = setup(activity)
    @JvmStatic fun setupStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun init(activity: Activity) = setup(activity)
    @JvmStatic fun initStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun initWindow(activity: Activity) = setup(activity)
    @JvmStatic fun setStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun applyStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun adjust(activity: Activity) = setup(activity)
    @JvmStatic fun adjustWindow(activity: Activity) = setup(activity)
    @JvmStatic fun adjustStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun adjustMinSwWith(activity: Activity) = setup(activity)
    @JvmStatic fun fitStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun setStatusBarTransparent(activity: Activity) = setup(activity)

    /** Dark icons. */
    @JvmStatic fun setLightStatusBar(activity: Activity) = StatusBarUtil.applyBars(activity, true)
    @JvmStatic fun setStatusBarLight(activity: Activity) = setLightStatusBar(activity)
    @JvmStatic fun setBlackStatusBar(activity: Activity) = setLightStatusBar(activity)
    @JvmStatic fun immersiveAndDarkText(activity: Activity) = setLightStatusBar(activity)

    /** Light icons. */
    @JvmStatic fun setDarkStatusBar(activity: Activity) = StatusBarUtil.applyBars(activity, false)
    @JvmStatic fun setStatusBarDark(activity: Activity) = setDarkStatusBar(activity)
    @JvmStatic fun setWhiteStatusBar(activity: Activity) = setDarkStatusBar(activity)
    @JvmStatic fun clearLightStatusBar(activity: Activity) = setDarkStatusBar(activity)
}
