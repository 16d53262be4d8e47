/*
 * A click callback for one filter entry that reports its name and position to the adapter's
 * onItemClickListener unless that entry is already selected.
 */
package com.elnonix.manga.category

import android.view.View

internal class CategoryNovelFilterAdapterSetBindClick(
    private val position: Int,
    private val adapter: CategoryNovelFilterAdapter,
    private val name: String
) : Function1<View, Unit> {

    fun invoke2(it: View) {
        // Example: when selectedPosition is 2, a click at position 2 returns early, while a click
        // at position 3 notifies the listener.
        if (position == adapter.selectedPosition) return
        adapter.onItemClickListener?.onItemClick(name, position)
    }

    override fun invoke(it: View) {
        invoke2(it)
    }
}
