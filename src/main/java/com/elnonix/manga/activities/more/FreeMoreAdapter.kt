/*
 * A RecyclerView adapter that holds the free items in data and reports one more position than
 * there are rows once loaded. When data is empty, that one position shows a no-results view.
 * setData replaces all rows and ends the initial empty state, while addData appends.
 * updateSubscribeState flips a row's favorites flag and triggers a payload rebind that refreshes
 * only the subscribe icon. Row and subscribe clicks go to the ItemListener set by the activity.
 */
package com.elnonix.manga.activities.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.model.ModelFreeItem as FreeItem
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCommonMoreBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder

class FreeMoreAdapter : BaseMoreAdapter() {
    private val data = ArrayList<FreeItem>()
    private var listener: ItemListener? = null
    /**
     * Stays true until setData is called; addData does not clear it, so before the first refresh
     * the list shows no positions at all.
     */
    private var isInit = true
    private val praiseAnim: Animation = AnimationUtils.loadAnimation(getAppContext(), R.anim.praise_anim)

    override fun getItemCount(): Int {
        // For example, 0 positions before setData, 11 after setData with 10 items, and 1 after
        // setData with an empty list.
        return if (isInit) {
            0
        } else {
            getDataCount() + 1
        }
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // With no rows, the single position gets type 1, which onCreateHolder turns into the
        // no-results holder.
        return if (getDataCount() == 0) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * 0 is the type that onCreateHolder turns into an ItemHolder.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 gets the no-results layout.
        return when (viewType) {
            0 -> {
                ItemHolder(ItemCommonMoreBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_common_more, parent, false)))
            }

            else -> {
                EmptyBindingHolder(LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.layout_record_data_empty, parent, false)))
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyBindingHolder) {
            holder.binding.apply {
                ivIcon.setImageResource(R.drawable.ic_no_search_results)
                tvTitle.setText(R.string.no_search_results)
            }
        }
    }

    private fun initHolder(holder: ItemHolder, position: Int) {
        val item = data[position]
        // The width is 90dp converted to pixels and rounded by adding 0.5; at density 3 this gives
        // 270.
        ImageLoader.loadImage(
            holder.binding.ivCover,
            item.cover,
            (90 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            0.75f,
            true
        )

        holder.binding.tvName.text = item.name ?: ""
        holder.binding.tvDescribe.text = item.traitInfoStr
        holder.binding.tvAuthor.text = item.authorName

        holder.binding.ivSubscribe.isSelected = item.favorites
        // The position captured at bind time is sent back to updateSubscribeState; appends in
        // addData do not shift earlier rows.
        holder.binding.ivSubscribe.setOnClickListener(ClickListenerWrapper<ImageView> {
            // Passes the current state, from before the toggle.
            listener?.onSubscribeClick(item.mangaId ?: "", item.name ?: "", item.favorites, position)
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            listener?.onItemClick(item.mangaId ?: "", item.cover ?: "")
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Partial rebind after a subscribe change: only the subscribe icon is refreshed
        if (payloads.isNotEmpty() && payloads[0].toString() == "subscribe" && holder is ItemHolder) {
            val item = data[position]
            holder.binding.ivSubscribe.isSelected = item.favorites
            if (item.favorites) {
                // Clearing first lets repeated taps restart the animation; it plays only when the
                // row becomes subscribed.
                holder.binding.ivSubscribe.clearAnimation()
                holder.binding.ivSubscribe.startAnimation(praiseAnim)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun setData(data: List<FreeItem>) {
        // Cleared even for an empty list, so the no-results view can appear.
        isInit = false
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<FreeItem>) {
        val start = this.data.size
        this.data.addAll(data)
        // For example, adding 5 items to 10 notifies an insertion at positions 10 to 14.
        notifyItemRangeInserted(start, data.size)
    }

    fun setOnItemClickListener(listener: ItemListener) {
        this.listener = listener
    }

    fun updateSubscribeState(position: Int, state: Boolean) {
        // position must be a valid index into data.
        data[position].favorites = state
        notifyItemChanged(position, "subscribe")
    }

    class ItemHolder(val binding: ItemCommonMoreBinding) : RecyclerView.ViewHolder(binding.root)

    interface ItemListener {
        fun onSubscribeClick(mangaId: String, mangaName: String, subscribed: Boolean, position: Int)
        fun onItemClick(mangaId: String, cover: String)
    }
}
