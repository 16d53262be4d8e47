/*
 * Binds a collection block to a row that shows only its first entry: cover, name, trait text and a
 * struck-through total count. A missing block or entry leaves the entry views unchanged. The row
 * click handler is still installed in that case, but it then does nothing.
 */
package com.elnonix.manga.fragments.explore.featured

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import app.core.common.model.explore.CollectionBlock
import com.elnonix.manga.libbase.util.ImageLoader

class FeaturedFreeHolder(itemView: View, val listener: NewFeaturedAdapter.OnItemClickListener?) :
    RecyclerView.ViewHolder(itemView) {
    val tvItemTitle: TextView = itemView.findViewById(R.id.tv_item_title)
    val ivMore: View = itemView.findViewById(R.id.img_more)
    val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val tvDescription: TextView = itemView.findViewById(R.id.tv_description)
    val tvCost: TextView = itemView.findViewById(R.id.tv_cost)
    /**
     * 80dp rounded to pixels. For example, 80 * 2.0 + 0.5 = 160.5 gives 160.
     */
    val imageViewWidth = (80 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()

    fun bindValue(data: CollectionBlock?) {
        tvItemTitle.text = data?.name
        ivMore.setOnClickListener(ClickListenerWrapper { _: View ->
            listener?.let {
                it.logClick(data?.name ?: "", 87, "", 0)
            }
        })
        val item = data?.list?.firstOrNull()
        if (item != null) {
            ImageLoader.loadImage(ivCover, item.cover, imageViewWidth, .75f, true)
            tvTitle.text = item.name
            tvDescription.text = item.traitInfoStr
            tvCost.text =
                itemView.context.getString(
                    R.string.total_amount,
                    CountFormatter.formatCount(item.totalGoods, false)
                )
            // Strike through the cost text
            tvCost.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // Assigning flags replaces every paint flag with strike-through alone, so
            // anti-aliasing must be turned back on after it.
            tvCost.paint.isAntiAlias = true
        }
        // The lambda captures the item at bind time. Each rebind installs a new listener, so a
        // recycled holder acts on its current entry.
        itemView.setOnClickListener(ClickListenerWrapper { _: View ->
            item?.let {
                listener?.onFreeItemClick(35, it)
            }
        })
    }
}
