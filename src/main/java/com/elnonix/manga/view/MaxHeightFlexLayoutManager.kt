package com.elnonix.manga.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * A FlexboxLayoutManager whose list is never taller than [maxHeight] pixels: the rows that do not
 * fit are cut off. [canScroll] lets the list scroll vertically to them (off by default, so the list
 * leaves scrolling to the page around it).
 */
open class MaxHeightFlexLayoutManager @JvmOverloads constructor(
    context: Context,
    private val maxHeight: Int,
    private val canScroll: Boolean = false
) : FlexboxLayoutManager(context) {

    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        // The height spec is capped at maxHeight; a shorter content keeps its own height.
        val size = View.MeasureSpec.getSize(hSpec)
        val mode = View.MeasureSpec.getMode(hSpec)
        val cap = if (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight) maxHeight else size
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(cap, View.MeasureSpec.AT_MOST))
    }

    override fun canScrollVertically(): Boolean = canScroll && super.canScrollVertically()
}
