package com.elnonix.manga.libbase.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status bar set-up for the screens. The app draws edge to edge: the bars are transparent and
 * the screens pad themselves by the insets. "Light" bars have dark icons (for light backgrounds),
 * "dark" bars light icons. The set-up calls (setup, init, initStatusBar …) choose dark icons, or
 * light icons in night mode.
 */
object StatusBarUtil {

    /** Edge to edge with transparent bars; [darkIcons] picks the icon colour. */
    @JvmStatic
    fun applyBars(activity: Activity, darkIcons: Boolean) = applyBars(activity.window, darkIcons)

    @JvmStatic
    fun applyBars(window: Window, darkIcons: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = darkIcons
        controller.isAppearanceLightNavigationBars = darkIcons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT
    }

    /** True when the app runs in night mode (set in the app, or following the system). */
    @JvmStatic
    fun isNightMode(context: Context): Boolean {
        val mode = AppCompatDelegate.getDefaultNightMode()
        if (mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
        }
        return mode == AppCompatDelegate.MODE_NIGHT_YES
    }

    /** The screens' usual bars: dark icons, or light icons in night mode. */
    @JvmStatic
    fun setup(activity: Activity) = applyBars(activity, !isNightMode(activity))

    @JvmStatic fun init(activity: Activity) = setup(activity)
    @JvmStatic fun initStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun setupStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun setStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun setTransparent(activity: Activity) = setup(activity)
    @JvmStatic fun setTranslucent(activity: Activity) = setup(activity)

    /**
     * Dark icons. With [followNightMode] the icons turn light in night mode; without, they stay
     * dark.
     */
    @JvmStatic
    @JvmOverloads
    fun setLightStatusBar(activity: Activity, followNightMode: Boolean = false) =
        applyBars(activity, !(followNightMode && isNightMode(activity)))

    /** Light icons. With [followNightMode] the icons turn dark outside night mode. */
    @JvmStatic
    @JvmOverloads
    fun setDarkStatusBar(activity: Activity, followNightMode: Boolean = false) =
        applyBars(activity, followNightMode && !isNightMode(activity))

    /** Edge to edge; [darkIcons] picks the icon colour. */
    @JvmStatic
    fun setImmersive(activity: Activity, darkIcons: Boolean) = applyBars(activity, darkIcons)

    /**
     * MIUI's own dark-icon flag, set through the window's extra flags. False where the system has
     * no such flag (every non-MIUI system), so the caller falls back to the next way.
     */
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun setLightSystemBars(window: Window?, darkIcons: Boolean): Boolean {
        if (window == null) return false
        return try {
            val params = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null)
            val setExtraFlags = window.javaClass.getMethod(
                "setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            )
            setExtraFlags.invoke(window, if (darkIcons) flag else 0, flag)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Flyme's own dark-icon flag on the window's layout params. False where the system has no such
     * flag (every non-Flyme system).
     */
    @JvmStatic
    fun setDarkSystemBars(window: Window?, darkIcons: Boolean): Boolean {
        if (window == null) return false
        return try {
            val attributes = window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").apply { isAccessible = true }
                .getInt(null)
            val flagsField = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags").apply { isAccessible = true }
            val flags = flagsField.getInt(attributes)
            flagsField.setInt(attributes, if (darkIcons) flags or darkFlag else flags and darkFlag.inv())
            window.attributes = attributes
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The status bar's height in pixels, 0 where the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic fun getStatusHeight(context: Context): Int = getStatusBarHeight(context)

    /** dp to whole pixels, rounded: 16dp at density 3 is 48. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic fun getPaddingSize(context: Context, dp: Float): Int = dp2px(context, dp)
}

/** A sheet over another screen: with [dim] what lies behind [activity]'s window is dimmed. */
fun setDim(activity: Activity, dim: Boolean) {
    if (dim) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    } else {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
