/*
 * Forwards a tap on a cover image to the detail adapter's click listener with the item, mdl and
 * page, and does nothing when no listener is set.
 */
package com.elnonix.manga.profile.free_code

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import model.FreeCodeItem

class CoverClickAction(
    private val adapter: FreeCodeDetailAdapter,
    private val item: FreeCodeItem,
    private val mdl: String,
    private val page: String,
) : (EventSimpleDraweeView) -> Unit {

    override fun invoke(it: EventSimpleDraweeView) {
        adapter.clickListener?.onItemClick(item, mdl, page)
    }

}
