/*
 * Binds a row of banner cards from a plate's detailList, each card 86% of the screen width.
 * setData stores the whole plate only when it has a detailList, and the row count is that list's
 * size. Each bind sets margins, badges, tags, cover and text, then builds an exposure log id from
 * the position. It also wires a click that reports the banner, plus a tab click for secondary-page
 * template 3. Ids already in the caller's logedList are not logged again.
 */
package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import ab.DisplayUtils
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo6Binding
import model.FeaturedData
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader
import binder.FeaturedTextBinder

class FeaturedTemplate6Adapter(
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) :
    RecyclerView.Adapter<FeaturedTemplate6Adapter.Holder>() {

    private var featuredData: FeaturedData? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: FeaturedData) {
        // A plate without detailList is ignored and the previous one stays, but the refresh still
        // runs.
        if (data.detailList != null)
            featuredData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemFeaturedTemplateInfo6Binding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_featured_template_info6, parent, false
            )
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Null only while no plate is stored; positions come from getItemCount, so they stay
        // within the list.
        val item = featuredData?.detailList?.get(position)
        if (item != null) {
            val screenWidth = DisplayUtils.getScreenWidth(holder.itemView.context)
            // New params are made on each bind so margins from a recycled holder's earlier
            // position don't carry over. On a 1080 px screen the card is (1080 * 0.86).toInt() =
            // 928 px wide.
            var lp = RecyclerView.LayoutParams((screenWidth * 0.86).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            if (position == 0)
                lp.leftMargin = DisplayUtils.dp2px(holder.itemView.context, 16f)
            else
                lp.leftMargin = DisplayUtils.dp2px(holder.itemView.context, 18f)
            // itemCount here is getItemCount(), so only the last card gets the right margin; a
            // single card gets 16dp on both sides.
            if (position == itemCount - 1)
                lp.rightMargin = DisplayUtils.dp2px(holder.itemView.context, 16f)
            holder.itemView.layoutParams = lp

            holder.binding.ivWaitFree.setVisibility(
                if (item.isWaitFree && featuredData?.waitfreeTagEnable == true)
                    View.VISIBLE
                else
                    View.GONE
            )
            // The wait-free badge takes precedence over the novel badge
            if (item.isWaitFree && featuredData?.waitfreeTagEnable == true) {
                holder.binding.ivNovel.setVisibility(View.GONE)
            } else if (item.type == 36 || item.type == 58) {
                holder.binding.ivNovel.setVisibility(View.VISIBLE)
            } else {
                holder.binding.ivNovel.setVisibility(View.GONE)
            }
            FeaturedTextBinder.bindSpecialTag(
                holder.binding.tvSpecialTag, holder.binding.tvRank,
                holder.binding.tvEditorTag, item.specialTag, position, 0
            )
            // Both second-tag views get the same tag and differ only in the third argument passed
            // to the binder.
            FeaturedTextBinder.bindSecondTag(
                holder.binding.tvSecondTag, item.secondTag, false, false
            )
            FeaturedTextBinder.bindSecondTag(
                holder.binding.tvSecondTagUp, item.secondTag, true, false
            )
            // Width over height, or 1 when there is no size or its height is 0.
            val scale = if ((featuredData?.pictureSize?.length ?: 0) > 0) 1.0f * (featuredData?.pictureSize?.width ?: 0) /
                    (featuredData?.pictureSize?.length ?: 0) else 1f
            // Applied before the load, which also gets the same ratio and the configured width.
            holder.binding.ivCover.setAspectRatio(scale)
            ImageLoader.load(
                holder.binding.ivCover, item.picture,
                featuredData?.pictureSize?.width ?: 0, scale, true
            )

            // There is no page offset here: position 0 with pageSourceType 4 and sourceType 7
            // gives 2.4.7.1.
            val idx = "2.${pageSourceType}." +
                    "${featuredData?.sourceType}." +
                    "${position + 1}"
            val log = ChannelLogBuilder.build(
                item.type, item.mainTitle ?: item.name,
                if (item.linkVal.isNullOrBlank().not()) item.linkVal
                else item.linkContent, item.picture, tabChannel
            )
            // The id is recorded when the cover reports its exposure; later binds with that id set
            // log to null.
            holder.binding.ivCover.setEventLoged {
                logedList.add(idx)
            }
            holder.binding.ivCover.log =
                if (logedList.contains(idx) || idx.isBlank()) null
                else EventLog(3, idx, p = log)

            featuredData?.displayElementMaps?.let { tags ->
                FeaturedTextBinder.bindItemText(
                    holder.itemView.context,
                    holder.binding.tvMainTitle,
                    holder.binding.tvSubTitle,
                    holder.binding.tvDescription,
                    item,
                    tags
                )
            } ?: run {
                // Without display settings all three text views are hidden.
                holder.binding.tvMainTitle.setVisibility(View.GONE)
                holder.binding.tvSubTitle.setVisibility(View.GONE)
                holder.binding.tvDescription.setVisibility(View.GONE)
            }
            // Must follow the text binding, since the description icon mirrors whatever visibility
            // tvDescription ended up with.
            holder.binding.ivDes.setVisibility(
                if (holder.binding.tvDescription.getVisibility() != View.GONE)
                    View.VISIBLE
                else
                    View.GONE
            )

            // A missing sourceType is reported as 0.
            holder.itemView.setOnClickListener(
                ClickListenerWrapper({ _: View ->
                    listener?.onBannerClick(item, featuredData?.sourceType ?: 0, idx, log)
                    // A secondary page of template 3 (tabbed) also gets the position as a tab click, after the banner
                    // click is reported.
                    if (featuredData?.secondaryPageTemplate == 3) {
                        listener?.onTabClick(position)
                    }
                }, holder.itemView)
            )
        }
    }

    /**
     * Zero until setData stores a plate with a detailList.
     */
    override fun getItemCount() = featuredData?.detailList?.size ?: 0

    class Holder(val binding: ItemFeaturedTemplateInfo6Binding) :
        RecyclerView.ViewHolder(binding.root)
}
