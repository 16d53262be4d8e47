/*
 * Binds ComicItem rows with cover, name, first tag, update text, a subscribe button and category
 * labels, and shows a single empty row when the list has no data. Subscribe state comes from
 * favoriteMap when it has an entry for the manga and from the item's own flag otherwise.
 * updateSubscribeState changes both, then triggers a "subscribe" payload bind that only updates
 * the button and plays the animation. Clicks reach OnItemClickListener with event ids built from
 * the 1-based position and isFromSquare. Exposure logs are recorded once per id in loggedList,
 * which only setData clears.
 */
package com.elnonix.manga.activities.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemTagDetailBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import lib.extension.view.image.load
import ja.ClickListenerWrapper
import lib.manga.core.common.ItemClickListener
import com.elnonix.manga.libbase.getAppContext
import lib.manga.core.model.comic.ComicItem

class TagDetailAdapter : BaseMoreAdapter() {

    private val data = ArrayList<ComicItem>()
    /**
     * Keyed by mangaId; subscribeChange can change the shown state here without touching the data
     * list.
     */
    private val favoriteMap = ArrayMap<String, Boolean>()
    private var listener: OnItemClickListener? = null
    /**
     * Loaded once; the payload path restarts this same instance on whichever button turns
     * favorite.
     */
    private val praiseAnim = AnimationUtils.loadAnimation(getAppContext(), R.anim.praise_anim)
    /**
     * Only setData clears it, so rows appended by addData keep the ids already logged.
     */
    private var loggedList = mutableListOf<String>()
    private var preMdl = ""
    private var tagId = 0L
    private var tagName = "0"
    private var isFromSquare = false

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 is a comic row, and any other value gets the empty holder.
        return if (viewType == 0) {
            val binding = ItemTagDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            Holder(binding)
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(2131493300, parent, false)
            )
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        }
    }

    /**
     * A "subscribe" payload on a Holder refreshes only the button; other payloads or holders fall
     * back to the super call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (payloads[0].toString()) {
                "subscribe" -> {
                    if (holder is Holder) {
                        // Reads the item's isFavorite, which updateSubscribeState sets just before
                        // notifying; favoriteMap is not consulted here.
                        val bean = data[position]
                        holder.binding.ivSubscribe.isSelected = bean.isFavorite
                        if (bean.isFavorite) {
                            holder.binding.ivSubscribe.apply {
                                // Clearing first lets the animation restart if it is still
                                // running.
                                clearAnimation()
                                startAnimation(praiseAnim)
                            }
                        }
                    } else {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
                else -> {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no data the single extra row is typed 1, which creates the empty holder; otherwise
        // BaseMoreAdapter chooses the type.
        if (dataCount == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemCount(): Int {
        // Always one row beyond the data: 10 items give 11 rows, and 0 items give 1 row.
        return dataCount + 1
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    private fun initHolder(holder: Holder, position: Int) {
        val bean = data[position]
        val context = holder.itemView.context
        bean.let {
            holder.binding.ivCover.apply {
                // The width is 90dp rounded to pixels; at density 3.0 that is 270.5, which
                // truncates to 270.
                load(
                    it.cover,
                    (context.resources.displayMetrics.density * 90 + 0.5F).toInt(),
                    0.75f,
                    true
                )
            }
            holder.binding.tvMangaName.text = it.name ?: ""

            holder.binding.tvTag.let { textView ->
                if (!it.tags.isNullOrEmpty()) {
                    textView.visibility = View.VISIBLE
                    it.tags!![0].let { tag ->
                        textView.text = tag.name
                        if (tag.type == 1) {
                            textView.setBackgroundResource(R.drawable.bg_tag_detail_outline)
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_tag_detail)
                        }
                    }
                } else {
                    textView.visibility = View.GONE
                }
            }
            holder.binding.tvUpdate.text = it.updateText ?: ""
            holder.binding.ivSubscribe.apply {
                // A favoriteMap entry overrides the item's own flag.
                isSelected = favoriteMap[it.mangaId] ?: it.isFavorite
                setOnClickListener(ClickListenerWrapper<ImageView> { _ ->
                    listener?.let { listener ->
                        val selected = holder.binding.ivSubscribe.isSelected
                        listener.onSubscribeClick(it, selected, position, if (isFromSquare) "2.62.3.${position + 1}" else "2.60.2.${position + 1}")
                    }
                })
            }

            // Recycled rows still hold labels from their last bind, so the old ones are removed
            // before new labels are added.
            holder.binding.llCategory.removeAllViews()
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A 5dp right margin rounded to pixels; the same params object is reused for every
            // label.
            lp.rightMargin = (5f * context.resources.displayMetrics.density + 0.5f).toInt()
            it.categories?.forEach { tag ->
                val textView = View.inflate(holder.itemView.context, R.layout.item_manga_category, null) as TextView
                textView.text = tag

                holder.binding.llCategory.addView(textView, lp)
            }

            if (isFromSquare) {
                holder.binding.ivCover.apply {
                    // This callback is what fills loggedList, so the check below passes null for
                    // ids already logged.
                    setEventLoged {
                        loggedList.add("2.62.2.${position + 1}")
                    }
                    // Exposure is logged only once per position until the data is reset
                    setLog(
                        if (!loggedList.contains("2.62.2.${position + 1}")) {
                            EventLog(
                                3, "2.62.2.${position + 1}", preMdl,
                                eParam = "p14=${it.mangaId}|||" +
                                        "p16=${it.name ?: "0" }|||" +
                                        "p18=comics|||" +
                                        "p20=0|||" +
                                        "p22=0|||" +
                                        "p56=${tagName}|||" +
                                        "p58=${tagId}|||" +
                                        "p100=0"
                            )
                        } else {
                            null
                        }
                    )
                }
            }
            // From the square, the click reuses the exposure id "2.62.2.n".
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> { _ ->
                listener?.let { listener ->
                    listener.onItemClick(it, if (isFromSquare) "2.62.2.${position + 1}" else "2.60.1.${position + 1}")
                }
            })
        }
    }

    /**
     * Replaces all rows, forgets logged exposures and stores the tag values used in the event
     * params before a full refresh.
     */
    fun setData(data: List<ComicItem>, tagId: Long = 0, tagName: String = "0", isFromSquare: Boolean = false) {
        this.data.clear()
        this.data.addAll(data)
        this.loggedList.clear()
        this.tagId = tagId
        this.tagName = tagName
        this.isFromSquare = isFromSquare
        notifyDataSetChanged()
    }

    fun addData(data: List<ComicItem>) {
        // The inserted range starts at the old data count, so only the new rows are notified.
        val start = dataCount
        this.data.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun subscribeChange(mangaId: String, subscribe: Boolean) {
        // The first call for an id always stores, because a missing entry never equals a Boolean;
        // repeat values skip the full refresh.
        if (favoriteMap[mangaId] == subscribe) {
            return
        }
        favoriteMap[mangaId] = subscribe
        // A full refresh with no payload, so no animation plays.
        notifyDataSetChanged()
    }

    fun updateSubscribeState(position: Int, subscribe: Boolean) {
        // Keeps the item and the map in step, so full binds and payload binds show the same state.
        data[position].isFavorite = subscribe
        favoriteMap[data[position].mangaId] = subscribe
        notifyItemChanged(position, "subscribe")
    }

    interface OnItemClickListener : ItemClickListener<ComicItem> {
        /**
         * subscribe is the button's selection before the click, not the requested new state.
         */
        fun onSubscribeClick(bean: ComicItem, subscribe: Boolean, position: Int, eventLog: String)
    }

    class Holder(val binding: ItemTagDetailBinding) : RecyclerView.ViewHolder(binding.root)
}
