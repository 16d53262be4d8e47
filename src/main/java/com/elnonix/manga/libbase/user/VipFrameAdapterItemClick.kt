/*
 * A click handler for one list position that toggles the adapter's selection, passes the item to
 * its listener, and can redraw the list.
 */
package com.elnonix.manga.libbase.user

import android.view.View
import model.VipFrameItem

internal class VipFrameAdapterItemClick(
    private val adapter: VipFrameAdapter,
    private val position: Int,
    private val item: VipFrameItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Clicking the selected position clears the selection to -1: with 3 selected, clicking 3
        // gives -1 and clicking 5 gives 5.
        adapter.selectedPosition =
            if (adapter.selectedPosition == position) -1 else position
        // The listener is called on deselection too, with the same item.
        adapter.listener?.onSelect(item)
        if (adapter.notifyOnSelect) {
            adapter.notifyDataSetChanged()
        }
    }
}
