/*
 * Forwards a tag click from a square's tag list to the adapter's listener, prefixing the module
 * with "2.64.3." and logging both square and tag.
 */
package com.elnonix.manga.square

import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.base.common.data.TagInfo
import shared.core.app.data.SquareItem

class TagClickForwarder(
    private val squareItem: SquareItem,
    private val adapter: SquareAdapter
) : OnItemClickListener<TagInfo> {

    override fun onItemClick(item: TagInfo) = onItemClick(item, "", "")

    override fun onItemClick(item: TagInfo, mdl: String, p: String) {
        val logParams = "p14=${squareItem.id}|||p16=${squareItem.title}|||p18=comics|||p20=0|||p22=0|||p56=${item.id}|||p58=${item.name}|||p100=0"
        // The adapter's listener is read at click time, so a listener set later is still reached.
        adapter.listener?.onSquareTagClick(item, "2.64.3.$mdl", logParams)
    }
}
