/*
 * Binds one page of a ranked list of banner items into a fixed number of rows. setData must run
 * before binding. It copies the plate's display settings, loads the chosen page's items and counts
 * the ranks shown on earlier pages. onBindViewHolder adds that count to the exposure log id, while
 * the visible rank restarts at 1. Rows past the page's items are bound as blank placeholders, and
 * ids already in the caller's logedList are not logged again.
 */
package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo5Binding
import model.FeaturedBannerItem
import model.FeaturedData
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader
import binder.FeaturedTextBinder

/**
 * pageSourceType is the second segment of every log id and tabChannel goes into every channel log;
 * with a null listener, clicks report nothing.
 */
class FeaturedTemplate5ItemAdapter(
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) :
    RecyclerView.Adapter<FeaturedTemplate5ItemAdapter.Holder>() {

    /**
     * Holds only the display settings copied in setData; the page's items are kept in items
     * instead.
     */
    private var featuredData: FeaturedData? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: FeaturedData, position: Int) {
        // The offset is rebuilt from zero on every call, so calling again with another position
        // does not add to an earlier total.
        itemCount = 0
        val list = data.detailList
        // When detailList is null nothing below runs: the previous settings and items stay, and
        // only the refresh happens.
        if (list != null) {
            featuredData = FeaturedData(
                plateId = data.plateId,
                sourceType = data.sourceType,
                pictureSize = data.pictureSize,
                displayElementMaps = data.displayElementMaps,
                ranksNumber = data.ranksNumber,
                waitfreeTagEnable = data.waitfreeTagEnable,
            )
            // A missing rank setting gives 0 rows, so every earlier page counts 0 and the adapter
            // shows no rows.
            val grid = featuredData?.ranksNumber?.rows ?: 0
            // Items shown on the earlier pages offset the rank used in the log id
            if (position > 0) {
                for (i in 0 until position) {
                    // Each earlier page counts at most grid items, because only that many rows are
                    // shown. With 5 rows and earlier pages of 7 and 3 items, position 2 gets
                    // itemCount 5 + 3 = 8, so its first item is logged as rank 9.
                    itemCount += (list[i].detailList?.size ?: 0).coerceAtMost(grid)
                }
            }

            // list[position] must exist in detailList; its items replace the previous page's.
            items.clear()
            list[position].detailList?.let {
                items.addAll(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemFeaturedTemplateInfo5Binding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_featured_template_info5, parent, false
            )
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Nothing is bound until setData has supplied settings.
        featuredData?.let { featured ->
            val scale = if ((featured.pictureSize?.length ?: 0) > 0) 1.0f * (featured.pictureSize?.width ?: 0) /
                    (featured.pictureSize?.length ?: 0) else 1f
            // Width over height of the plate cover, so 300 x 400 gives 0.75, or 1 when there is no
            // size or its height is 0. The same ratio is passed to the image load.
            holder.binding.ivCover.setAspectRatio(scale)

            val rank = position + 1
            // Same test as position < items.size; rows past the page's items take the placeholder
            // branch.
            if (rank <= items.size) {
                val item = items[position]
                // The badge needs both the item's flag and the plate-wide switch.
                holder.binding.ivWaitFree.setVisibility(if (item.isWaitFree && featured.waitfreeTagEnable) View.VISIBLE else View.GONE)
                holder.binding.tvRank.setVisibility(View.VISIBLE)
                holder.binding.ivCover.setVisibility(View.VISIBLE)
                holder.binding.tvRank.setText(rank.toString())

                featured.displayElementMaps?.let { tags ->
                    FeaturedTextBinder.bindItemText(
                        holder.itemView.context,
                        holder.binding.tvMainTitle,
                        holder.binding.tvSubTitle,
                        null,
                        item,
                        tags
                    )
                }

                ImageLoader.load(
                    holder.binding.ivCover,
                    item.picture,
                    featured.pictureSize?.width ?: 0,
                    scale,
                    true
                )

                // The id adds the offset from setData, while tvRank shows only position + 1. For
                // example, pageSourceType 4, sourceType 7, position 0 and itemCount 8 give
                // 2.4.7.9.
                val idx = "2.${pageSourceType}.${featured.sourceType}." +
                        "${rank + itemCount}"
                val log = ChannelLogBuilder.build(
                    item.type, item.mainTitle ?: item.name,
                    if (item.linkVal.isNullOrBlank().not()) item.linkVal
                    else item.linkContent, item.picture, tabChannel
                )
                // When the cover reports its exposure the id is recorded, and any later bind with
                // that id sets log to null.
                holder.binding.ivCover.setEventLoged {
                    logedList.add(idx)
                }
                holder.binding.ivCover.log =
                    if (logedList.contains(idx) || idx.isBlank()) null
                    else EventLog(3, idx, p = log)

                // topNum 0 shows the equal marker, 1 shows up_2, and any other value, negatives
                // included, shows up_1.
                when (item.topNum) {
                    0 -> {
                        holder.binding.vEqual.setVisibility(View.VISIBLE)
                        holder.binding.ivTop.setVisibility(View.GONE)
                    }
                    1 -> {
                        holder.binding.vEqual.setVisibility(View.GONE)
                        holder.binding.ivTop.setVisibility(View.VISIBLE)
                        holder.binding.ivTop.setImageResource(R.drawable.up_2)
                    }
                    else -> {
                        holder.binding.vEqual.setVisibility(View.GONE)
                        holder.binding.ivTop.setVisibility(View.VISIBLE)
                        holder.binding.ivTop.setImageResource(R.drawable.up_1)
                    }
                }

                holder.itemView.setOnClickListener(
                    ClickListenerWrapper({ _: View ->
                        listener?.onBannerClick(item, featured.sourceType, idx, log)
                    }, holder.itemView)
                )
            } else {
                // Placeholder row: INVISIBLE keeps the cell's space, and log and click listener
                // are cleared because a recycled holder may still carry a previous item's.
                holder.binding.ivTop.setVisibility(View.GONE)
                holder.binding.vEqual.setVisibility(View.GONE)
                holder.binding.tvRank.setVisibility(View.INVISIBLE)
                holder.binding.ivCover.setVisibility(View.INVISIBLE)
                holder.binding.tvMainTitle.setVisibility(View.INVISIBLE)
                holder.binding.tvSubTitle.setVisibility(View.INVISIBLE)
                holder.binding.ivWaitFree.setVisibility(View.GONE)
                holder.binding.ivCover.log = null
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Fixed at the configured rows, however many items the page has.
     */
    override fun getItemCount() = featuredData?.ranksNumber?.rows ?: 0

    /**
     * Rank offset from earlier pages, used only in log ids; it is not the adapter's item count.
     */
    private var itemCount = 0

    private val items = ArrayList<FeaturedBannerItem>()

    class Holder(val binding: ItemFeaturedTemplateInfo5Binding) :
        RecyclerView.ViewHolder(binding.root)
}
