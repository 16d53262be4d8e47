/*
 * Linear layout manager built without a context; its smooth scrolls to a position are driven by a
 * PageSmoothScroller aimed at that position.
 */
package com.elnonix.manga.libbase.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.PageSmoothScroller

class ViewPager2ProxyLayoutManager protected constructor() : LinearLayoutManager(null) {
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        throw NullPointerException()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        if (recyclerView != null) {
            val smoothScroller = PageSmoothScroller(recyclerView.context, 1)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        } else {
            // With no RecyclerView there is no context for the custom scroller, so the base
            // implementation handles the request.
            super.smoothScrollToPosition(recyclerView, state, position)
        }
    }
}
