/*
 * Fills the three-cover rows of template 10 inside a nested list. The row count and every bind
 * read the current [template]. Each cover gets its picture, its title text, an exposure log and a
 * click handler chosen by its column, and all of these share one module string.
 */
package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/**
 * The cells of template 10 (twelve books), three to a row: row `position` holds the books
 * `position * 3` to `position * 3 + 2`, logged and tapped as "2.<module>.<source type>.<index>"
 * with indexes from 1 ([FeaturedTemplate10ItemClick1]/2/3, [FeaturedTemplate10LogAdd1]/2/3).
 */
class FeaturedTemplate10Adapter(
    val listener: FeaturedAdapter.Listener?,
    val moduleId: Int,
    val logedList: MutableList<String>,
    val tabChannel: String
) : RecyclerView.Adapter<FeaturedTemplate10Adapter.Holder>() {

    var template: ModelTemplate? = null

    /**
     * Integer division drops a partial last row: 12 books give 4 rows, but 11 give 3, and the
     * books at indexes 9 and 10 are never bound. A missing template or detail list gives 0 rows.
     */
    override fun getItemCount(): Int = (template?.detailList?.size ?: 0) / 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template10, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val details = template?.detailList ?: return
        for (cell in 0 until 3) {
            val item = details.getOrNull(position * 3 + cell) ?: continue
            val cover = holder.covers[cell]
            // Row 1, column 2 is book index 5, which logs as "2.<moduleId>.<sourceType>.6" because
            // the index here is counted from 1.
            val mdl = "2.$moduleId.${template?.sourceType}.${position * 3 + cell + 1}"
            ImageLoader.load(cover, item.picture, true)
            FeaturedTextBinder.bindItemText(holder.itemView.context, holder.titles[cell], null, null, item, template?.displayElementMaps)
            cover.setEventLoged(
                when (cell) {
                    0 -> FeaturedTemplate10LogAdd1(this, mdl)
                    1 -> FeaturedTemplate10LogAdd2(this, mdl)
                    else -> FeaturedTemplate10LogAdd3(this, mdl)
                }
            )
            // A cover whose module string is already in [logedList] gets no exposure log (event
            // 3). Otherwise the log carries the book's type, its main title or else its name, its
            // non-blank linkVal or else linkContent, its picture and [tabChannel].
            cover.setLog(if (logedList.contains(mdl) || mdl.isBlank()) null else EventLog(3, mdl, p = ChannelLogBuilder.build(
                item.type, item.mainTitle ?: item.name, item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent, item.picture, tabChannel)))
            ViewClickHelper.click(
                cover,
                when (cell) {
                    0 -> FeaturedTemplate10ItemClick1(this, position, item)
                    1 -> FeaturedTemplate10ItemClick2(this, position, item)
                    else -> FeaturedTemplate10ItemClick3(this, position, item)
                }
            )
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both lists are indexed by column 0 to 2 in layout order, and the not-null assertion
         * throws when the holder is created if the row layout lacks any of the six ids.
         */
        val covers: List<EventSimpleDraweeView> =
            listOf(R.id.iv_cover1, R.id.iv_cover2, R.id.iv_cover3).map { view.findViewById(it)!! }
        val titles: List<TextView> =
            listOf(R.id.tv_main_title1, R.id.tv_main_title2, R.id.tv_main_title3).map { view.findViewById(it)!! }
    }
}
