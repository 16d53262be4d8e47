package com.elnonix.manga.novel

import android.graphics.Color
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * The novel detail's header: once it is more than half collapsed ([isSmall]) the toolbar shows the
 * title and the header's own title is hidden; the other way round while it is open.
 */
class AppBarOffsetListener(
    private val activity: NovelDetailActivity,
    private val isSmall: Ref.BooleanRef
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val small = abs(verticalOffset) > appBarLayout.totalScrollRange / 2
        if (small == isSmall.element) return
        isSmall.element = small
        activity.toolbar?.setTitleTextColor(if (small) Color.WHITE else Color.TRANSPARENT)
        activity.binding.tvTitle.setTextColor(if (small) Color.TRANSPARENT else Color.WHITE)
    }
}
