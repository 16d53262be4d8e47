/*
 * Binds a list of featured comics for a tag page into a RecyclerView, showing each row's cover,
 * name, tags, update text, category chips and a subscribe toggle. setData replaces the list and
 * resets the exposure keys, while addData appends and notifies only the new range. A subscribe tap
 * records the row's mangaId in pendingSubscribe and reports to the listener, and the caller
 * answers through updateSubscribeState. That method stores the result in favoriteMap, updates the
 * item and sends a "subscribe" payload, so only the icon is refreshed. Event keys use the 2.62
 * prefix when isFromSquare is set and 2.60 otherwise.
 */
package com.elnonix.manga.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemTagDetailBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.featured.ModelFeaturedMore

class TagDetailAdapter : BaseMoreAdapter() {

    private val data = mutableListOf<ModelFeaturedMore>()
    /**
     * Overrides each book's own isLike when binding, keyed by mangaId, where a null mangaId is
     * stored and looked up as the empty string.
     */
    private val favoriteMap = ArrayMap<String, Boolean>()
    /**
     * The book tapped at each reported position, so a later reply finds its row even if the list
     * has changed since.
     */
    private val pendingSubscribe = ArrayMap<Int, String>()
    private var listener: ItemActionListener? = null
    /**
     * One animation instance is shared by all rows, and clearAnimation before startAnimation
     * restarts it on the tapped icon.
     */
    private val praiseAnim =
        AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.praise_anim)
    /**
     * Exposure keys already logged, so a cover scrolled back into view is not logged again;
     * setData clears it but addData does not.
     */
    private var loggedList: MutableList<String> = ArrayList()
    private var preMdl = ""
    private var tagName = "0"
    private var tagId = 0L
    private var isFromSquare = false

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemCount(): Int {
        // One row more than the books; with an empty list this is the single row that
        // getItemViewType turns into the empty view.
        return getDataCount() + 1
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 makes onCreateHolder inflate the empty layout instead of a book row.
        if (getDataCount() == 0) return 1
        return super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            Holder(
                ItemTagDetailBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_tag_detail, parent, false)
                )
            )
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.lib_base_layout_empty, parent, false)
            )
        }
    }

    fun setData(
        data: MutableList<ModelFeaturedMore>,
        tagId: Long = 0L,
        tagName: String = "0",
        isFromSquare: Boolean = false
    ) {
        this.data.clear()
        this.data.addAll(data)
        // Positions mean different books in a new list, so the exposure keys are reset to let
        // every row log again.
        loggedList.clear()
        this.tagId = tagId
        this.tagName = tagName
        this.isFromSquare = isFromSquare
        notifyDataSetChanged()
    }

    fun addData(data: MutableList<ModelFeaturedMore>) {
        // For example, with 10 books and 5 appended, rows 10 to 14 are inserted.
        val posStart = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(posStart, data.size)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. A "subscribe" payload skips the full bind and plays
        // the animation only when the book became liked.
        if (payloads.isNotEmpty() && payloads[0].toString() == "subscribe" && holder is Holder) {
            val item = data[position]
            holder.binding.ivSubscribe.isSelected = item.isLike
            if (item.isLike) {
                holder.binding.ivSubscribe.run {
                    clearAnimation()
                    startAnimation(praiseAnim)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun initHolder(holder: Holder, position: Int) {
        val item = data[position]
        // The cover is requested at 90dp in pixels, rounded to nearest; density 3.0 gives (270 +
        // 0.5).toInt() = 270.
        val context = holder.itemView.context
        //cover
        ImageLoader.loadImage(
            holder.binding.ivCover,
            item.cover,
            (context.resources.displayMetrics.density * 90f + 0.5f).toInt(),
            0.75f,
            true
        )
        //title
        holder.binding.tvMangaName.text = item.name ?: ""
        //tags
        // The label goes on top and the first special tag below; an empty one is hidden.
        setTag(holder.binding.tvTagTop, item.label)
        setTag(holder.binding.tvTagBottom, item.specialTag?.firstOrNull()?.tag)
        //update
        holder.binding.tvUpdate.text = item.updateDetail ?: ""
        //subscribe
        holder.binding.ivSubscribe.isSelected = favoriteMap[item.mangaId ?: ""] ?: item.isLike
        holder.binding.ivSubscribe.setOnClickListener(ClickListenerWrapper({
            listener?.let {
                pendingSubscribe[position] = item.mangaId ?: ""
                it.onSubscribeClick(
                    item,
                    holder.binding.ivSubscribe.isSelected,
                    position,
                    "${if (isFromSquare) "2.62.3." else "2.60.2."}${position + 1}"
                )
            }
        }, holder.binding.ivSubscribe))
        //category
        holder.binding.llCategory.removeAllViews()
        // Chips were removed above because a recycled holder still has the previous book's chips.
        // Each new chip gets a 5dp right margin, which is 10px at density 2.0.
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.rightMargin = (context.resources.displayMetrics.density * 5f + 0.5f).toInt()
        // A null category list leaves the row with no chips.
        item.category?.forEach {
            val tv = View.inflate(
                context,
                R.layout.item_tag_category,
                null
            ) as TextView
            tv.text = it
            holder.binding.llCategory.addView(tv, lp)
        }

        if (isFromSquare) {
            holder.binding.ivCover.run {
                // The callback adds this position's key to loggedList, and once it is there later
                // binds pass null to setLog.
                setEventLoged {
                    loggedList.add("2.62.2.${position + 1}")
                }
                setLog(if (!loggedList.contains("2.62.2.${position + 1}")) EventLog(
                    3,
                    "2.62.2.${position + 1}",
                    preMdl,
                    p = "p14=${item.mangaId}|||p16=${item.name ?: "0"}|||p18=comics|||p20=0|||p22=0|||p56=$tagName|||p58=${tagId}|||p100=0"
                ) else null)
            }
        }

        // Row taps use the 2.62.2 prefix from the square and 2.60.1 otherwise, with the same
        // 1-based index.
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            listener?.onItemClick(
                item,
                "${if (isFromSquare) "2.62.2." else "2.60.1."}${position + 1}",
                ""
            )
        }, holder.itemView))
    }

    fun setOnItemClickListener(listener: ItemActionListener) {
        this.listener = listener
    }

    fun subscribeChange(mangaId: String, isSubscribed: Boolean) {
        // Returns early when the stored state already matches. An unknown id compares null with
        // the flag, so its state is always stored.
        if (favoriteMap[mangaId] == isSubscribed)
            return
        favoriteMap[mangaId] = isSubscribed
        // Every row is rebound because any row may show this mangaId.
        notifyDataSetChanged()
    }

    fun updateSubscribeState(position: Int, isLiked: Boolean) {
        // Prefers the id recorded at tap time and falls back to the book now at that position. If
        // neither exists, nothing changes.
        val mangaId = pendingSubscribe.remove(position) ?: data.getOrNull(position)?.mangaId ?: return
        favoriteMap[mangaId] = isLiked
        // The row is searched again by id because inserts or a new list may have moved it since
        // the tap.
        val index = data.indexOfFirst { (it.mangaId ?: "") == mangaId }
        if (index < 0) return
        data[index].isLike = isLiked
        notifyItemChanged(index, "subscribe")
    }

    private fun setTag(view: TextView, text: String?) {
        view.text = text ?: ""
        // Whitespace-only text is still set but the view is hidden.
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /** The shown rows' books keep their order; [setData] replaces them. */
    fun getItem(position: Int): ModelFeaturedMore? = data.getOrNull(position)

    class Holder(val binding: ItemTagDetailBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adds the subscribe callback to the shared item listener, and isLiked carries the icon's
     * state from before the tap.
     */
    interface ItemActionListener : com.elnonix.manga.libbase.ItemClickListener<ModelFeaturedMore> {
        fun onSubscribeClick(
            item: ModelFeaturedMore,
            isLiked: Boolean,
            position: Int,
            eventLog: String?
        )
    }
}
