package com.elnonix.manga.libbase.view.event

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * A tab bar that tells its screen which tabs have been on screen, for the exposure log. After each
 * layout and each horizontal scroll, every tab whose view is at least partly inside the visible
 * part of the bar is passed to [OnTabExposureListener.onTabExposure] with its position; the screen
 * keeps track of the positions it has already logged.
 */
class EventTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle,
) : TabLayout(context, attrs, defStyleAttr) {

    fun interface OnTabExposureListener {
        fun onTabExposure(position: Int)
    }

    private var exposureListener: OnTabExposureListener? = null
    private val visibleArea = Rect()
    private val tabArea = Rect()

    fun setOnTabExposureListener(listener: OnTabExposureListener?) {
        exposureListener = listener
        post { reportVisibleTabs() }
    }

    /** Stops reporting, e.g. when the screen is destroyed. */
    fun release() {
        exposureListener = null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        reportVisibleTabs()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        reportVisibleTabs()
    }

    private fun reportVisibleTabs() {
        val listener = exposureListener ?: return
        if (!isShown || !getGlobalVisibleRect(visibleArea)) return
        for (position in 0 until tabCount) {
            val tabView = getTabAt(position)?.view ?: continue
            if (tabView.getGlobalVisibleRect(tabArea) && Rect.intersects(visibleArea, tabArea)) {
                listener.onTabExposure(position)
            }
        }
    }
}
