package com.elnonix.manga.explore.wait4free

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * Follows the wait-for-free page's app bar: once the header has scrolled away completely, the line
 * under the sort tab shows, so the pinned tab stands apart from the list.
 */
class PageChangeListener(private val activity: Wait4FreeActivity) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBarLayout.totalScrollRange > 0 && -verticalOffset >= appBarLayout.totalScrollRange
        activity.binding.vLineTop.visibility = if (collapsed) View.VISIBLE else View.GONE
    }
}
