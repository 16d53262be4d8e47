/*
 * Linear layout manager that lays out twice the default extra off-screen space and starts smooth
 * scrolls with a PositionSmoothScroller aimed at the requested position.
 */
package com.elnonix.manga.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.CancellationException

import unnamed.AndroidViewUtils
import unnamed.PositionSmoothScroller

class SmoothScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Inversely proportional to screen width: a 1080 px screen gives 8.
     */
    val speedFactor = 8640f / (1f * AndroidViewUtils.getScreenWidth(context))
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return 2 * super.getExtraLayoutSpace(state)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        // Layout errors are printed and dropped, except CancellationException, which is rethrown.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        startSmoothScroll(PositionSmoothScroller(3, recyclerView.context, this).apply {
            this.targetPosition = position
        })
    }
}
