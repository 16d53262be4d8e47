/*
 * Adapter for a list of novels that keeps its own copy of the items and binds each row's cover,
 * name, description, author and subscribe icon, passing row and icon taps to one listener. setData
 * replaces the items and addData appends them. updateSubscribeState changes one item and sends a
 * "subscribe" payload, so the payload-aware bind refreshes only the icon and plays the praise
 * animation when the item becomes subscribed.
 */
package com.elnonix.manga.novel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCommonMoreBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.ImageLoader
import model.NovelItem

/**
 * 小说更多
 */
class NovelMoreAdapter : BaseMoreAdapter() {

    private var listener: ItemListener? = null

    private val data = ArrayList<NovelItem>()

    /**
     * One Animation instance is shared by every row, so clearAnimation runs before each start to
     * restart it on the icon being refreshed.
     */
    private val praiseAnim = AnimationUtils.loadAnimation(
        AppContext.getAppContext(),
        R.anim.praise_anim
    )

    override fun getItemType(position: Int): Int {
        // Every row uses the same view type, 0.
        return 0
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommonMoreBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_common_more,
                parent,
                false
            )
        )
        return ItemHolder(binding)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ItemHolder) return
        initHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. An empty payload list, or any other first payload,
        // goes to the base class's bind instead.
        if (payloads.isNotEmpty() && payloads[0].toString() == "subscribe" && holder is ItemHolder) {
            val item = data[position]
            holder.binding.ivSubscribe.isSelected = item.isSubscribed
            if (item.isSubscribed) {
                holder.binding.ivSubscribe.clearAnimation()
                holder.binding.ivSubscribe.startAnimation(praiseAnim)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun initHolder(holder: ItemHolder, position: Int) {
        val item = data[position]
        val density = holder.itemView.context.resources.displayMetrics.density
        ImageLoader.load(
            holder.binding.ivCover,
            AppConfig.imageHost + item.cover,
            (density * 90 + 0.5f).toInt(),
            0.75f,
            true
        )
        holder.binding.tvName.text = item.name ?: ""
        holder.binding.tvDescribe.text = item.describe
        holder.binding.tvAuthor.text = item.author
        holder.binding.ivSubscribe.isSelected = item.isSubscribed
        holder.binding.ivSubscribe.setOnClickListener(ClickListenerWrapper({
            // The position is the one captured at bind time, so the listener can pass it back to
            // updateSubscribeState.
            listener?.onSubscribeClick(item.id, item.isSubscribed, position)
        }, holder.binding.ivSubscribe))
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            listener?.onItemClick(item.id, item.cover ?: "")
        }, holder.itemView))
    }

    fun setOnItemClickListener(listener: ItemListener) {
        this.listener = listener
    }

    fun setData(data: List<NovelItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<NovelItem>) {
        val size = this.data.size
        this.data.addAll(data)
        // With 20 items, adding 10 reports an insertion of 10 rows starting at index 20.
        notifyItemRangeInserted(size, data.size)
    }

    fun updateSubscribeState(position: Int, state: Boolean) {
        // A position outside 0 until data.size throws IndexOutOfBoundsException before any
        // notification is sent.
        data[position].isSubscribed = state
        notifyItemChanged(position, "subscribe")
    }

    class ItemHolder(val binding: ItemCommonMoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface ItemListener {
        fun onItemClick(id: Long, cover: String)
        fun onSubscribeClick(id: Long, state: Boolean, position: Int)
    }

}
