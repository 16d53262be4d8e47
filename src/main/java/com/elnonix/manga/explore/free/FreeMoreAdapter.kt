/*
 * Fills a RecyclerView with FreeItem rows plus an empty-state view, building on BaseMoreAdapter.
 * Callers first pass a list to setData, then add pages with addData. Before setData is called, the
 * adapter reports no items at all. Row taps and subscribe taps go to the registered
 * FreeMoreItemListener. The caller then reports the new subscribe state through
 * updateSubscribeState, which triggers a partial rebind through the "subscribe" payload.
 */
package com.elnonix.manga.explore.free

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCommonMoreBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder

import com.elnonix.manga.libbase.getAppContext
import ja.ClickListenerWrapper
import model.FreeItem
import com.elnonix.manga.libbase.util.ImageLoader

class FreeMoreAdapter : BaseMoreAdapter() {
    /**
     * One Animation instance is loaded once and shared by every row's subscribe icon.
     */
    private val praiseAnim: Animation = AnimationUtils.loadAnimation(getAppContext(), R.anim.praise_anim)
    private val data = mutableListOf<FreeItem>()
    private var listener: FreeMoreItemListener? = null
    /**
     * Stays true until the first setData call, so getItemCount returns 0 before any data arrives.
     */
    private var isInit = true

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 comes from getItemType and gives a content row; type 1 comes from
        // getItemViewType when the list is empty.
        return if (viewType == 0) {
            MoreHolder(
                ItemCommonMoreBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_common_more, parent, false)
                )
            )
        } else {
            EmptyBindingHolder(
                LayoutRecordDataEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_record_data_empty, parent, false)
                )
            )
        }
    }

    /**
     * The "subscribe" payload is sent only by updateSubscribeState. On that path only the icon is
     * refreshed, so the cover image is not reloaded.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Partial update: only refresh the subscribe state
        if (payloads.isNotEmpty() && payloads[0].toString() == "subscribe" && holder is MoreHolder) {
            data[position].let { item ->
                holder.binding.ivSubscribe.isSelected = item.isSubscribed
                if(item.isSubscribed) {
                    // Clearing first lets the shared animation restart on this view even if it is
                    // still running.
                    holder.binding.ivSubscribe.clearAnimation()
                    holder.binding.ivSubscribe.startAnimation(praiseAnim)
                }
            }
        } else {
            // Binds with no payload or another payload fall through to the base adapter for a full
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MoreHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyBindingHolder) {
            holder.binding.ivIcon.setImageResource(R.drawable.img_empty_book)
            holder.binding.tvTitle.setText(R.string.book_empty)
        }
    }

    private fun initHolder(holder: MoreHolder, position: Int) {
        // The cover width is 90dp converted to pixels and rounded. For example, density 2.0 gives
        // 180.5, which becomes 180.
        data[position].let { item ->
            ImageLoader.loadImage(
                holder.binding.ivCover,
                item.cover,
                (90 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                0.75f,
                true
            )
            holder.binding.tvName.text = item.name ?: ""
            holder.binding.tvDescribe.text = item.description
            holder.binding.tvAuthor.text = item.author
            holder.binding.ivSubscribe.isSelected = item.isSubscribed
            // The bind-time position is captured and passed back so the caller can hand it to
            // updateSubscribeState.
            holder.binding.ivSubscribe.setOnClickListener(ClickListenerWrapper({
                listener?.onSubscribeClick(item.id ?: "", item.name ?: "", item.isSubscribed, position)
            }, holder.binding.ivSubscribe))
            holder.itemView.setOnClickListener(ClickListenerWrapper({
                listener?.onCoverClick(item.id ?: "", item.cover ?: "")
            }, holder.itemView))
        }
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemCount(): Int {
        // The extra slot beyond dataCount is added whenever data has been set. An empty list
        // therefore still yields one item.
        return if (isInit) 0 else dataCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With no data, every position maps to view type 1, the empty placeholder.
        return if (dataCount == 0) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    /**
     * Replaces the whole list and forces a full redraw.
     */
    fun setData(data: MutableList<FreeItem>) {
        isInit = false
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: MutableList<FreeItem>) {
        // The old size marks where the new rows begin. For example, adding 5 items to 10 notifies
        // an insert of 5 at position 10.
        val start = dataCount
        this.data.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * The position must index into data, or this throws.
     */
    fun updateSubscribeState(position: Int, isSubscribe: Boolean) {
        data[position].isSubscribed = isSubscribe
        notifyItemChanged(position, "subscribe")
    }

    fun setOnItemClickListener(listener: FreeMoreItemListener) {
        this.listener = listener
    }

    interface FreeMoreItemListener {
        fun onSubscribeClick(mangaId: String, mangaName: String, isSubscribe: Boolean, position: Int)

        fun onCoverClick(mangaId: String, coverUrl: String)
    }

    class MoreHolder(val binding: ItemCommonMoreBinding): RecyclerView.ViewHolder(binding.root)
}
