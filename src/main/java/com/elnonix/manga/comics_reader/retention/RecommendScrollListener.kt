package com.elnonix.manga.comics_reader.retention

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * The popup's list is a carousel around its middle: as it scrolls, a row shrinks (to 85 %) with
 * its distance from the list's centre.
 */
class RecommendScrollListener(private val popup: RecommendPopup) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!popup.isShowing) return
        val centre = recyclerView.width / 2f
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val distance = abs(child.left + child.width / 2f - centre)
            val scale = 1f - 0.15f * min(1f, distance / recyclerView.width.coerceAtLeast(1))
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
