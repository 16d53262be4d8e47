/*
 * Shows one channel tab's "more" list as a three-column grid, with a refresh-empty row once
 * loading has finished with no data. The owner fills items and clears hasMore, and
 * bindContentViewHolder then lays out each cell, fills in its title and cover and sets up its
 * exposure log and click. Exposure and click share the same module id and event key, and
 * loggedMdls, kept for the adapter's lifetime, stops a cell's exposure being logged again after
 * rebinding.
 */
package com.elnonix.manga.explore.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper.addViewClickListener
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.databinding.ItemChannelTabMoreBinding
import ab.ChannelLogBuilder

/**
 * The four constructor values are put into every exposure log and event key built here and are
 * never changed afterwards.
 */
class ChannelTabMoreItemAdapter(
    val tabChannel: String,
    val plateTitle: String,
    val preMdl: String,
    val preMdlID: String
) : BaseMoreAdapter() {

    /**
     * The data set; getDataCount reports its size, and bindContentViewHolder indexes it by adapter
     * position.
     */
    val items = ArrayList<ModelChannelMore>()
    /**
     * Only matters while items is empty: true shows no rows and false shows one empty row.
     */
    var hasMore = true
    var listener: ItemClickListener<ModelChannelMore>? = null
    /**
     * Module ids whose exposure has already been logged; it is filled by the view's logged
     * callback, not at bind time.
     */
    val loggedMdls = ArrayList<String>()

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getContentItemViewType(position: Int): Int {
        // An empty list gives type 2, which createContentViewHolder turns into the empty layout;
        // otherwise type 1 gives a grid cell.
        return if (items.isEmpty()) 2 else 1
    }

    override fun createContentViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder =
        if (position == 1) {
            val binding = ItemChannelTabMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MoreItemHolder(binding.root).apply { this.binding = binding }
        } else {
            EmptyViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_common_refresh_empty, parent, false))
        }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MoreItemHolder) {
            items[position].let { item ->
                //exposure log
                val pos = "${position + 1}"
                val pre = "2.45.1."
                // Module id is the fixed prefix plus the one-based position, so position 0 yields
                // a prefix ending in "1".
                val mdl = "$pre$pos"
                val eventKey = ChannelLogBuilder.build(
                    item.type,
                    item.mainTitle,
                    if (item.linkVal.isNullOrBlank()) {
                        item.linkContent
                    } else {
                        item.linkVal
                    },
                    item.picture,
                    tabChannel
                ) + "|||p54=" + plateTitle
                holder.binding.ivCover.apply {
                    setEventLoged {
                        loggedMdls.add(mdl)
                    }
                    setLog(
                        if (!loggedMdls.contains(mdl) && mdl.isNotBlank()) {
                            EventLog(
                                3,
                                mdl,
                                preMdl,
                                preMdlID,
                                p = eventKey
                            )
                        } else {
                            null
                        }
                    )
                }

                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                val space = DensityUtil.getScreenWidth(holder.itemView.context) - DensityUtil.dp2px(holder.itemView.context, 16f + 32f)
                val width = space / 3
                // The column comes from position % 3, so position 4 lands in the middle column.
                // The margins in a row add up to 16+8+8+16 = 48dp, the same amount subtracted from
                // the screen width above.
                when (position % 3) {
                    0 -> {
                        params.leftMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
                        params.rightMargin = DensityUtil.dp2px(holder.itemView.context, 0f)
                    }
                    1 -> {
                        params.leftMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
                        params.rightMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
                    }
                    2 -> {
                        params.leftMargin = DensityUtil.dp2px(holder.itemView.context, 0f)
                        params.rightMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
                    }
                }
                holder.itemView.layoutParams = params
                holder.binding.tvName.text = item.mainTitle
                ImageLoader.loadImage(holder.binding.ivCover, item.picture, false)
                holder.itemView.addViewClickListener {
                    // The click reports the same mdl and eventKey as the exposure log, so the two
                    // events can be matched.
                    listener?.onItemClick(
                        item = item,
                        mdl = mdl,
                        p = eventKey
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int =
        if (getDataCount() == 0) {
            if (hasMore) 0 else 1
        } else {
            getDataCount() + 1
        }

    class MoreItemHolder(view: View): RecyclerView.ViewHolder(view){
        lateinit var binding: ItemChannelTabMoreBinding
    }
}
