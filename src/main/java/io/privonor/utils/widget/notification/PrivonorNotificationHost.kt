/*
 * Provides a vertical, full-screen container that stacks notification cards below the display
 * cutout and counts the cards it shows so each card can get a rising z value.
 */
package io.privonor.utils.widget.notification

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.UiThread

internal class PrivonorNotificationHost(activity: Activity) : LinearLayout(activity) {
    /**
     * Next z for a card: it starts at 1, grows with each add and resets once every card is gone,
     * so two adds followed by two removals bring it back to 1.
     */
    private var zIndex = 1
    private var activeCount = 0

    val zIndexCounter: Float
        get() = zIndex.toFloat()

    @UiThread
    fun addNotification(view: View) {
        // Index 0 puts the newest card at the top of the stack.
        addView(view, 0)
        zIndex++
        activeCount++
    }

    @UiThread
    fun removeNotification(view: View) {
        removeView(view)
        activeCount--
        if (activeCount == 0) {
            zIndex = 1
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        val cutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.decorView.rootView.rootWindowInsets.displayCutout
        } else {
            null
        }
        // The top margin keeps cards below the cutout; it is 0 before Android P or when there is
        // no cutout.
        val statusBarHeight = cutout?.safeInsetTop ?: 0

        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        orientation = VERTICAL
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        this@PrivonorNotificationHost.layoutParams = layoutParams
        // Keeps the full-screen host from taking taps on its empty area.
        isClickable = false
    }
}
