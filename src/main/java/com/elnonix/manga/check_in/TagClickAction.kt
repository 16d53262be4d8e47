/*
 * On a view click, passes its stored item, mdl and extra to the adapter's listener, if one is set.
 */
package com.elnonix.manga.check_in

import android.view.View

class TagClickAction(
    private val adapter: TicketGiveTagsAdapter,
    private val item: String,
    private val mdl: String,
    private val extra: String
) : (View) -> Unit {
    override fun invoke(v: View) {
        adapter.onItemClickListener?.onItemClick(item, mdl, extra)
    }
}
