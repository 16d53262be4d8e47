/*
 * Shows a tag's manga in a RecyclerView with one row beyond the items, an empty-state row once a
 * load has finished with nothing, and a subscribe toggle on each item. setData replaces the list
 * and ends the initial state, and addData appends to it. Every full bind reads the item together
 * with any subscription override kept in favoriteMap. A subscribe click records the clicked
 * mangaId by position before calling the listener. When the reply arrives, updateSubscribeState
 * finds the item by that id, updates it and rebinds it with a "subscribe" payload, so only the
 * toggle and its animation change.
 */
package com.elnonix.manga.fragments.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.util.ImageLoader

class TagDetailAdapter(context: Context) : BaseMoreAdapter(context) {

    /**
     * Backing list: positions below dataCount index straight into it.
     */
    private val data = ArrayList<MoreItem>()
    private var listener: OnItemClickListener? = null
    /**
     * Stays true until the first setData. While it is true, an empty list yields no rows, so the
     * empty-state row cannot appear before the first load answers.
     */
    private var isInit = true
    /**
     * Keyed by mangaId. An entry here wins over item.isLike in a full bind. Entries are only added
     * or overwritten, never removed here.
     */
    private val favoriteMap = ArrayMap<String, Boolean>()
    /**
     * Loaded once and shared by every holder. onBindViewHolder clears it before starting, so the
     * animation restarts.
     */
    private val praiseAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.praise_anim)
    /**
     * The mangaId clicked at each reported position, so a later reply finds its item even if the
     * list has changed since.
     */
    private val pendingSubscribe = ArrayMap<Int, String>()

    interface OnItemClickListener {
        fun onItemClick(mangaId: String, cover: String)
        fun onSubscribeClick(mangaId: String, isSubscribed: Boolean, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: List<MoreItem>) {
        this.data.clear()
        this.data.addAll(data)
        isInit = false
        notifyDataSetChanged()
    }

    /**
     * Notifies from the old size. For example, 20 items plus 10 new ones reports positions 20 to
     * 29 as inserted, which pushes the extra row down.
     */
    fun addData(data: List<MoreItem>) {
        val size = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(size, data.size)
    }

    override val dataCount: Int
        get() = data.size

    override fun getItemType(position: Int): Int = 0

    /**
     * Before the first setData this gives 0. After an empty setData it gives 1, the empty-state
     * row. With 5 items it gives 6, the five items plus one extra row.
     */
    override fun getItemCount(): Int =
        if (dataCount == 0) if (isInit) 0 else 1 else dataCount + 1

    override fun getItemViewType(position: Int): Int {
        // The lone empty-state row is always type 1. Other rows take their type from the base
        // class.
        if (!isInit && dataCount == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 that reaches here gets the empty-state holder.
        return if (viewType != 0) {
            // empty-state layout
            EmptyViewHolder(mLayoutInflater.inflate(2131493188, parent, false))
        } else {
            Holder(mLayoutInflater.inflate(R.layout.item_tag_detail, parent, false))
        }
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
        // Only the first payload is checked. When it is "subscribe", only the toggle is rebound.
        // Any other case falls through to the full bind.
        if (payloads.isNotEmpty() && payloads[0].toString() == "subscribe" && holder is Holder) {
            val item = data[position]
            holder.ivSubscribe.isSelected = item.isLike
            // The animation plays only when an item becomes liked, not when it is unliked.
            if (item.isLike) {
                holder.ivSubscribe.clearAnimation()
                holder.ivSubscribe.startAnimation(praiseAnim)
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun initHolder(holder: Holder, position: Int) {
        val item = data[position]
        // The target size is 90dp converted to pixels and rounded by adding 0.5. For example,
        // density 2.0 gives 180.5, which becomes 180.
        ImageLoader.loadImage(
            holder.ivCover,
            item.cover,
            holder.itemView.context.resources.displayMetrics.density.times(90f)
                .plus(0.5f).toInt(), 0.75f, true
        )
        holder.tvName.text = item.name ?: ""
        holder.tvTag.apply {
            // Only the first special tag is shown. Color 1 picks the orange background, and every
            // other value picks the other one.
            if (!item.specialTag.isNullOrEmpty()) {
                visibility = View.VISIBLE
                val specialTag = item.specialTag!![0]
                text = specialTag.tag
                if (specialTag.color == 1) {
                    setBackgroundResource(R.drawable.shape_solid_orange_tl_br_rd2)
                } else {
                    setBackgroundResource(R.drawable.shape_solid_t_tl_br_rd2)
                }
            } else {
                visibility = View.GONE
            }
        }
        holder.tvUpdate.text = item.updateDetail ?: ""
        holder.ivSubscribe.apply {
            // A state already received through subscribeChange or updateSubscribeState wins over
            // the item's own flag.
            isSelected = favoriteMap[item.mangaId] ?: item.isLike
            setOnClickListener(ClickListenerWrapper {
                val mangaId = item.mangaId ?: return@ClickListenerWrapper
                // Remembers which mangaId sat at this bound position, so updateSubscribeState can
                // still find the item if the list shifts before the reply. isSelected is the
                // current state, so true asks to unsubscribe.
                pendingSubscribe[position] = mangaId
                listener?.onSubscribeClick(mangaId, isSelected, position)
            })
        }
        holder.llCategory.apply {
            // Holders are recycled, so the old chips must be cleared or categories from earlier
            // items would pile up.
            removeAllViews()
            val lp =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 5dp gap after each chip, converted to pixels with the same rounding as the cover
            // size.
            lp.rightMargin =
                holder.itemView.context.resources.displayMetrics.density.times(5f)
                    .plus(0.5f).toInt()
            for (c in item.category ?: emptyList()) {
                val tv = View.inflate(holder.itemView.context, R.layout.item_novel_detail_category, null) as TextView
                tv.text = c
                addView(tv, lp)
            }
        }
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // Clicks on an item without a mangaId are ignored. A missing cover is passed on as "".
            val mangaId = item.mangaId ?: return@ClickListenerWrapper
            listener?.onItemClick(mangaId, item.cover ?: "")
        })
    }

    fun subscribeChange(mangaId: String, isSubscribed: Boolean) {
        // A missing entry compares as null, so the first event for an id is always stored.
        if (favoriteMap[mangaId] == isSubscribed) {
            return
        }
        favoriteMap[mangaId] = isSubscribed
        // A full rebind is used because the id's position is not looked up here.
        notifyDataSetChanged()
    }

    /**
     * Updates both the item and the map so that later full binds agree. The item is looked up by
     * the mangaId clicked at this position, so it is found wherever it now sits.
     */
    fun updateSubscribeState(position: Int, isSubscribed: Boolean) {
        // Falls back to the id now at that position when no click was recorded. It gives up if
        // neither exists.
        val mangaId = pendingSubscribe.remove(position) ?: data.getOrNull(position)?.mangaId ?: return
        favoriteMap[mangaId] = isSubscribed
        val index = data.indexOfFirst { it.mangaId == mangaId }
        if (index < 0) {
            return
        }
        data[index].isLike = isSubscribed
        notifyItemChanged(index, "subscribe")
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvName: TextView = itemView.findViewById(R.id.tv_manga_name)
        val llCategory: LinearLayout = itemView.findViewById(R.id.ll_category)
        val ivSubscribe: ImageView = itemView.findViewById(R.id.iv_subscribe)
        val tvUpdate: TextView = itemView.findViewById(R.id.tv_update)
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
    }
}
