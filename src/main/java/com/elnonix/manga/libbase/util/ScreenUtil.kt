package com.elnonix.manga.libbase.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Screen sizes, dp conversion and the status bar set-up of [StatusBarUtil]. */
object ScreenUtil {

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = StatusBarUtil.dp2px(context, dp)

    /** Pixels to dp, rounded: 48px at density 3 is 16. */
    @JvmStatic
    fun px2dp(context: Context, px: Float): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = StatusBarUtil.getStatusBarHeight(context)

    /** The navigation bar's height from the window insets that reached [view]; 0 before layout. */
    @JvmStatic
    fun navigationBarHeight(view: View): Int =
        ViewCompat.getRootWindowInsets(view)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

    @JvmStatic fun initStatusBar(activity: Activity) = StatusBarUtil.setup(activity)
    @JvmStatic fun setTransparentStatusBar(activity: Activity) = StatusBarUtil.setup(activity)
    @JvmStatic fun setStatusBarTransparent(activity: Activity) = StatusBarUtil.setup(activity)
}
