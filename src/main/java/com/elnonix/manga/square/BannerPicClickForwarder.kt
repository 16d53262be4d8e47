/*
 * Turns a click on a banner picture into SquareAdapterListener.onItemClick for the square that
 * owns the banner, passing the caller's module string through unchanged.
 */
package com.elnonix.manga.square

import com.elnonix.manga.libbase.OnItemClickListener
import shared.core.app.data.SquareItem
import shared.core.app.data.SquarePicItem

class BannerPicClickForwarder(
    private val squareItem: SquareItem,
    private val listener: SquareAdapter.SquareAdapterListener?
) : OnItemClickListener<SquarePicItem> {

    override fun onItemClick(item: SquarePicItem) = onItemClick(item, "", "")

    override fun onItemClick(item: SquarePicItem, mdl: String, p: String) {
        // The clicked picture and the incoming p are not used. Only the owning square's id and
        // title go into the log string.
        val logParams = "p14=${squareItem.id}|||p16=${squareItem.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
        listener?.onItemClick(squareItem, mdl, logParams)
    }
}
