/*
 * Shows the entries of one FeaturedData block as RecyclerView items. setData stores the block, and
 * each bind reads its entry along with block-wide settings: rank rows, picture size, tag flags and
 * display elements. Each bind sizes the item, picks the corner icon, binds tags and titles through
 * FeaturedTextBinder, and loads the cover. It then prepares an exposure log keyed by a module
 * string and installs a click handler that reports to the listener. The caller-owned logedList is
 * shared state, and a key placed in it stops further logs for that key.
 */
package com.elnonix.manga.explore.featured

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import ab.ChannelLogBuilder
import ja.ClickListenerWrapper
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo7Binding
import com.elnonix.manga.libbase.util.ImageLoader
import model.FeaturedData
import binder.FeaturedTextBinder

class FeaturedTemplate7Adapter(
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.Adapter<FeaturedTemplate7Adapter.Holder>() {

    /**
     * Stays null until a block with a non-null detailList arrives. Every bind and getItemCount
     * read it.
     */
    private var featuredData: FeaturedData? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: FeaturedData) {
        // A block with a null detailList is ignored, so the earlier block stays. The notify below
        // still runs and rebinds that earlier block.
        data.takeIf { it.detailList != null }?.let {
            featuredData = it
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = featuredData?.detailList?.get(position)
        // With no stored block or a null entry, the bind stops here, and the views keep whatever
        // their previous bind set.
        data ?: return

        holder.itemView.apply {
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            // Each item takes 72% of the screen width
            layoutParams =
                RecyclerView.LayoutParams((metrics.widthPixels * 0.72).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Items past the first rows count get a 32dp left margin, rounded to pixels.
                    // With rows = 2, positions 0 and 1 get none and position 2 gets it. Without
                    // ranksNumber, rows counts as 0, so every item gets the margin.
                    if (position + 1 > (featuredData?.ranksNumber?.rows ?: 0)) {
                        leftMargin = (context.resources.displayMetrics.density * 32.0f + 0.5f).toInt()
                    }
                }
        }

        val ivWaitFree = holder.binding.ivWaitFree
        // The wait-free icon needs both the item flag and the block's waitfreeTagEnable. Otherwise
        // the novel icon shows only for types 36 and 58, so the two icons are never visible
        // together.
        if (data.isWaitFree && featuredData?.waitfreeTagEnable == true) {
            holder.binding.ivNovel.visibility = View.GONE
            ivWaitFree.visibility = View.VISIBLE
        } else {
            if (data.type == 36 || data.type == 58) {
                holder.binding.ivNovel.visibility = View.VISIBLE
            } else {
                holder.binding.ivNovel.visibility = View.GONE
            }
            ivWaitFree.visibility = View.GONE
        }

        FeaturedTextBinder.bindSpecialTag(
            holder.binding.tvSpecialTag,
            holder.binding.tvRank,
            holder.binding.tvEditorTag,
            data.specialTag,
            position,
            0
        )
        FeaturedTextBinder.bindSecondTag(holder.binding.tvSecondTag, data.secondTag, isBlock = false, isCenter = false)
        // The same second tag goes into two views, once in block form and once inline.
        FeaturedTextBinder.bindSecondTag(holder.binding.tvSecondTagUp, data.secondTag, isBlock = true, isCenter = false)
        // The ratio is width over height, so a 300x400 cover gives 0.75, or 1 when there is no
        // size or its height is 0. The same value is passed to the loader below.
        val length = featuredData?.pictureSize?.length ?: 0
        val ratio = if (length > 0) (featuredData?.pictureSize?.width ?: 0) * 1.0f / length else 1f
        holder.binding.ivCover.setAspectRatio(ratio)
        ImageLoader.load(
            holder.binding.ivCover,
            data.picture,
            (featuredData?.pictureSize?.width ?: 0),
            ratio,
            true
        )

        val mdl = "2.$pageSourceType.${featuredData?.sourceType}.${position + 1}"
        // The payload takes mainTitle, else name, and linkVal unless it is null or blank, else
        // linkContent.
        val p = ChannelLogBuilder.build(
            data.type,
            data.mainTitle ?: data.name,
            data.linkVal.takeIf { !it.isNullOrBlank() } ?: data.linkContent,
            data.picture,
            tabChannel
        )
        holder.binding.ivCover.run {
            // Once the view reports the exposure, the key joins logedList, and later binds with
            // that key set no log.
            setEventLoged {
                logedList.add(mdl)
            }

            setLog(
                if (logedList.contains(mdl) || mdl.isBlank()) {
                    null
                } else {
                    EventLog(
                        3,
                        mdl,
                        p = p
                    )
                }
            )
        }

        // Without display elements, both titles are hidden. The description is left as it was.
        featuredData?.displayElementMaps?.also {
            FeaturedTextBinder.bindItemText(
                holder.itemView.context,
                holder.binding.tvMainTitle,
                holder.binding.tvSubTitle,
                holder.binding.tvDescription,
                data,
                it
            )
        } ?: run {
            holder.binding.tvMainTitle.visibility = View.GONE
            holder.binding.tvSubTitle.visibility = View.GONE
        }

        // The handler captures this bind's data, position, mdl and p, so a recycled holder reports
        // the item it was last bound to.
        holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
            listener?.onBannerClick(
                data,
                featuredData?.sourceType ?: 0,
                mdl,
                p
            )
            // A secondary page of template 3 (tabbed) also gets the tapped position as a tab click.
            if (featuredData?.secondaryPageTemplate == 3) {
                listener?.onTabClick(
                    position
                )
            }
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemFeaturedTemplateInfo7Binding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_featured_template_info7, parent, false)
        )
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return featuredData?.detailList?.size ?: 0
    }
    class Holder(val binding: ItemFeaturedTemplateInfo7Binding) :
        RecyclerView.ViewHolder(binding.root)
}
