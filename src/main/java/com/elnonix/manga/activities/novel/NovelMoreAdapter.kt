/*
 * Backs a RecyclerView of novel rows, each showing a cover, name, description, author and a
 * favorite icon. setData replaces the list and addData appends to it. updateSubscribeState flips
 * one row's favorite flag and sends a "subscribe" payload, which onBindViewHolder handles by
 * touching only the icon and playing the praise animation when the novel becomes favorited. Every
 * other bind takes the base class path, and onBindHolder then does the full bind in initHolder.
 * Clicks on a row or its icon go to the single listener set through setOnItemClickListener.
 */
package com.elnonix.manga.activities.novel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCommonMoreBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.model.novel.ModelNovelFeaturedMore

class NovelMoreAdapter : BaseMoreAdapter() {

    private val data = arrayListOf<ModelNovelFeaturedMore>()
    private var listener: OnItemClickListener? = null
    /**
     * One Animation instance is shared by every row; calling clearAnimation before startAnimation
     * lets it restart on the icon that was just favorited.
     */
    private val praiseAnim: Animation = AnimationUtils.loadAnimation(getAppContext(), R.anim.praise_anim)

    fun setData(data: List<ModelNovelFeaturedMore>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<ModelNovelFeaturedMore>) {
        val position = this.data.size
        this.data.addAll(data)
        // position is the old size, so appending 10 items to 20 notifies an insert of 10 rows
        // starting at row 20; data.size here is the parameter's size, not the field's.
        notifyItemRangeInserted(position, data.size)
    }

    /**
     * The row of novelId, if the list still holds it. The "subscribe" payload lets only the icon be
     * refreshed instead of the whole row.
     */
    fun updateSubscribeState(novelId: Long, like: Boolean) {
        val position = data.indexOfFirst { it.novelId == novelId }
        if (position < 0) return
        data[position].isFavorited = like
        notifyItemChanged(position, "subscribe")
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemType(position: Int): Int {
        // Every row uses the same view type.
        return 0
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemCommonMoreBinding.bind(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_common_more, parent, false)
        )
        return ItemViewHolder(binding)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder)
            initHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // Only the first payload is checked. When the novel is now unfavorited, the icon is just
        // deselected without any animation.
        if (payloads.isNotEmpty() && payloads[0].toString() == "subscribe" && holder is ItemViewHolder) {
            val item = data[position]
            holder.binding.ivSubscribe.isSelected = item.isFavorited
            if (item.isFavorited) {
                holder.binding.ivSubscribe.clearAnimation()
                holder.binding.ivSubscribe.startAnimation(praiseAnim)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun initHolder(holder: ItemViewHolder, position: Int) {
        val item = data[position]

        holder.binding.ivCover.run {
            // The target size is 90 dp converted to pixels and rounded: at density 3.0, 90 × 3 +
            // 0.5 = 270.5, which becomes 270.
            ImageLoader.loadImage(
                this,
                AppConfig.COVER_BASE_URL + item.cover,
                (holder.itemView.context.resources.displayMetrics.density * 90.0f + 0.5f).toInt(),
                0.75f,
                true
            )
        }
        holder.binding.tvName.run {
            text = item.name ?: ""
        }
        holder.binding.tvDescribe.run {
            text = item.description
        }
        holder.binding.tvAuthor.run {
            text = item.authorName
        }
        holder.binding.ivSubscribe.run {
            isSelected = item.isFavorited
            // item.isFavorited is read at click time, so it reflects changes made by
            // updateSubscribeState after binding; position is the value captured at bind time.
            setOnClickListener(ClickListenerWrapper<ImageView> {
                listener?.onSubscribeClick(item.novelId, item.isFavorited, position)
            })
        }

        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            // A missing cover is passed on as an empty sourceContent.
            listener?.onItemClick(item.novelId, item.cover ?: "")
        })
    }

    class ItemViewHolder(val binding: ItemCommonMoreBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * onSubscribeClick receives the row's current favorite state, as read at the moment of the
     * click.
     */
    interface OnItemClickListener {
        fun onItemClick(id: Long, sourceContent: String)

        fun onSubscribeClick(id: Long, like: Boolean, position: Int)
    }
}
