package com.elnonix.manga.explore.premium.test

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing of the Premium channel's two-column grid: full-width module rows get none; the category
 * cards get [padding] at the screen edge, [space] towards the other column and [offset] above.
 */
class PremiumItemDecoration(
    private val padding: Int,
    private val offset: Int,
    private val space: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (params.isFullSpan) return
        if (params.spanIndex == 0) {
            outRect.set(padding, offset, space, 0)
        } else {
            outRect.set(space, offset, padding, 0)
        }
    }
}
