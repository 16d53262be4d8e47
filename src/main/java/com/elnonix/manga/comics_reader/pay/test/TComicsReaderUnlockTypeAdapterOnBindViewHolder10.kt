/*
 * Acts as the click handler for a row in the unlock-type list: it makes item the adapter's
 * selection, refreshes the old and new rows, then reports item to the listener.
 */
package com.elnonix.manga.comics_reader.pay.test

import androidx.constraintlayout.widget.ConstraintLayout

internal class TComicsReaderUnlockTypeAdapterOnBindViewHolder10(private val adapter: TComicsReaderUnlockTypeAdapter, private val item: Int, private val position: Int) : Function1<ConstraintLayout, Unit> {
    override fun invoke(it: ConstraintLayout) {
        val old = adapter.selectType
        val oldIndex = adapter.types.indexOf(old)
        adapter.selectType = item
        // indexOf returns -1 when the old selection is not in types, so then only the tapped row
        // is refreshed.
        if (oldIndex >= 0) adapter.notifyItemChanged(oldIndex, "select")
        adapter.notifyItemChanged(position, "select")
        adapter.listener?.invoke(item)
    }

}
