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
 * Shows one page of a ranked grid. Every page has as many slots as the grid count, and slots
 * without an item are left blank.
 */
class FeaturedTemplate5ItemAdapter(
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) :
    RecyclerView.Adapter<FeaturedTemplate5ItemAdapter.Holder>() {

    private var featuredData: FeaturedData? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: FeaturedData, position: Int) {
        // Here itemCount counts the items on earlier pages and offsets the ranks in log ids. The
        // adapter's row count comes from getItemCount() instead.
        itemCount = 0
        val list = data.getList()
        if (list != null) {
            // The copy keeps only the shared plate fields, and this page's items go into items.
            // When the list is null, featuredData and items keep their previous values.
            featuredData = FeaturedData(
                plateId = data.getPlateId(),
                tabId = data.tabId,
                position = data.getPosition(),
                cover = data.getCover(),
                tags = data.getTags(),
                grid = data.getGrid(),
                waitFree = data.isWaitFree(),
            )
            val grid = featuredData?.getGrid()?.getCount() ?: 0
            // Items shown on the earlier pages offset the rank used in the log id
            if (position > 0) {
                for (i in 0 until position) {
                    // Each earlier page shows at most grid items. For example, with grid 3 and
                    // earlier pages of 5 and 2 items, position 2 gets an offset of 3 + 2 = 5, so
                    // its first slot logs rank 6.
                    itemCount += (list[i].getList()?.size ?: 0).coerceAtMost(grid)
                }
            }

            items.clear()
            list[position].getList()?.let {
                items.addAll(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemFeaturedTemplateInfo5Binding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_featured_template_info_5, parent, false
            )
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        featuredData?.let { featured ->
            val scale = 1.0f * (featured.getCover()?.getWidth() ?: 0) /
                    (featured.getCover()?.getHeight() ?: 0)
            // Width over height of the plate cover, so 300 x 400 gives 0.75. The same ratio is
            // passed to the image load.
            holder.binding.ivCover.setAspectRatio(scale)

            val rank = position + 1
            // Slots past this page's items are placeholders.
            if (rank <= items.size) {
                val item = items[position]
                holder.binding.ivWaitFree.setVisibility(if (item.isWaitFree() && featured.isWaitFree()) View.VISIBLE else View.GONE)
                holder.binding.tvRank.setVisibility(View.VISIBLE)
                holder.binding.ivCover.setVisibility(View.VISIBLE)
                holder.binding.tvRank.setText(rank.toString())

                featured.getTags()?.let { tags ->
                    FeaturedTextBinder.bindItemText(
                        holder.itemView.context,
                        holder.binding.tvMainTitle,
                        holder.binding.tvSubTitle,
                        null,
                        item,
                        tags,
                        featured.tabId
                    )
                }

                ImageLoader.load(
                    holder.binding.ivCover,
                    item.getCover(),
                    featured.getCover()?.getWidth() ?: 0,
                    scale,
                    true
                )

                // The log id is "2.<pageSourceType>.<plate position>.<rank across pages>".
                val idx = "2.${pageSourceType}.${featured.getPosition()}." +
                        "${rank + itemCount}"
                val log = ChannelLogBuilder.build(
                    item.getType(), item.getLinkTitle(),
                    if (item.getLink().isNullOrBlank().not()) item.getLink()
                    else item.getLinkContent(), item.getCover(), tabChannel
                )
                // logedList is shared by the caller. Once an id is recorded there, later binds
                // attach no EventLog, so each id is logged once.
                holder.binding.ivCover.setEventLoged {
                    logedList.add(idx)
                }
                holder.binding.ivCover.log =
                    if (logedList.contains(idx) || idx.isBlank()) null
                    else EventLog(3, idx, data = log)

                // 0 shows the equal marker, 1 shows the up_2 arrow, and any other value shows
                // up_1.
                when (item.getTopStatus()) {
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
                    ClickListenerWrapper({
                        listener?.onBannerClick(item, featured.getPosition(), idx, log)
                    }, holder.itemView)
                )
            } else {
                // INVISIBLE keeps the space of the rank, cover and titles, so a short page keeps
                // the grid's shape. The badge and markers are GONE.
                holder.binding.ivTop.setVisibility(View.GONE)
                holder.binding.vEqual.setVisibility(View.GONE)
                holder.binding.tvRank.setVisibility(View.INVISIBLE)
                holder.binding.ivCover.setVisibility(View.INVISIBLE)
                holder.binding.tvMainTitle.setVisibility(View.INVISIBLE)
                holder.binding.tvSubTitle.setVisibility(View.INVISIBLE)
                holder.binding.ivWaitFree.setVisibility(View.GONE)
            }
        }
    }

    override fun getItemCount() = featuredData?.getGrid()?.getCount() ?: 0

    private var itemCount = 0

    private val items = ArrayList<FeaturedBannerItem>()

    class Holder(val binding: ItemFeaturedTemplateInfo5Binding) :
        RecyclerView.ViewHolder(binding.root)
}
