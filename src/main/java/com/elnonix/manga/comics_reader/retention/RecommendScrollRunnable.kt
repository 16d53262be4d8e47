/*
 * Scrolls the popup's list so one row sits near the list's centre, moved by a pixel offset. It
 * returns without doing anything when the popup has no content view, no list, or no linear layout
 * manager.
 */
package com.elnonix.manga.comics_reader.retention

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R

/** Scrolls the popup's list so that [position] starts [offset] px from the list's centre. */
class RecommendScrollRunnable(
    private val position: Int,
    private val offset: Int,
    private val popup: RecommendPopup
) : Runnable {
    override fun run() {
        val list = popup.contentView?.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        val child = manager.findViewByPosition(position)
        // A row that is not laid out counts as width 0, so its start lands at the centre instead
        // of its middle. Example: a list 1000 wide and a row 300 wide give 350; if that row is
        // unseen, the result is 500.
        val centre = (list.width - (child?.width ?: 0)) / 2
        manager.scrollToPositionWithOffset(position, centre + offset)
    }
}
