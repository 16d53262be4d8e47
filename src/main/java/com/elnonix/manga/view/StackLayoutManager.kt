package com.elnonix.manga.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the adapter's first cards on top of each other, item 0 on top; each card below is drawn
 * smaller (scale 0.9) and lower, so the deck shows its next card behind the top one.
 */
class StackLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val count = minOf(itemCount, VISIBLE_COUNT)
        // Added bottom first so the top card (position 0) is drawn last.
        for (position in count - 1 downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            val left = (this.width - width) / 2
            layoutDecoratedWithMargins(view, left, 0, left + width, height)
            if (position == 0) {
                view.scaleX = 1f
                view.scaleY = 1f
                view.translationY = 0f
            } else {
                view.scaleX = 0.9f
                view.scaleY = 0.9f
                view.translationY = height * 0.05f
            }
        }
    }

    private companion object {
        const val VISIBLE_COUNT = 3
    }
}
