/*
 * click action bound to one list item that forwards the item, mdl and source to the adapter's
 * listener; when that listener is null a click does nothing
 */
package com.elnonix.manga.comics_reader

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnonix.manga.increase.free_code.ModelCodeDetail
import com.elnonix.manga.libbase.ItemClickListener
import unnamed.FreeBookAdapter

class ItemClickAction(
    private val adapter: FreeBookAdapter,
    private val item: ModelCodeDetail,
    private val mdl: String,
    private val source: String
) : (ConstraintLayout) -> Unit {

    override fun invoke(it: ConstraintLayout) {
        adapter.listener?.onItemClick(
            item,
            mdl,
            source
        )
    }
}
