/*
 * Feeds a looping banner. With two or more items it reports Integer.MAX_VALUE rows and maps each
 * row back to an item by modulo, so scrolling can run both ways. `firstPos` and `lastPos` give the
 * caller the rows of one full cycle to start from. Clicks pass the item and a tag with its 1-based
 * index in the real list.
 */
package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.util.ImageLoader
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ItemHomeBannerBinding
import ja.ClickListenerWrapper

class HomeBannerAdapter : RecyclerView.Adapter<HomeBannerAdapter.Holder>() {

    private val data = mutableListOf<ModelMallRecommendInfo>()

    private var listener: ((ModelMallRecommendInfo, String) -> Unit)? = null

    fun setOnItemClickListener(listener: (ModelMallRecommendInfo, String) -> Unit) {
        this.listener = listener
    }

    fun setData(data: MutableList<ModelMallRecommendInfo>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A single item is not looped, so the banner shows exactly one row.
        return if (data.size > 1) Integer.MAX_VALUE else data.size
    }

    fun getItem(position: Int): ModelMallRecommendInfo {
        // This must not be called with an empty list, because modulo by zero throws. RecyclerView
        // never asks in that case, since the count is then 0.
        return data[position % data.size]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemHomeBannerBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_banner, parent, false)
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val windowManager =
            holder.binding.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The cover width is the screen width less 40dp rounded to pixels. For example, 1080 px at
        // density 3 gives 1080 - 120 = 960.
        val width = displayMetrics.widthPixels -
            (40 * holder.binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
        ImageLoader.load(holder.binding.ivCover, item.cover ?: "", width, 2.5f, false)
        holder.binding.ivCover.setOnClickListener(ClickListenerWrapper({ _: EventSimpleDraweeView ->
            listener?.invoke(item, "2.24.1.${position % data.size + 1}")
        }, holder.binding.ivCover))
    }

    override fun onViewAttachedToWindow(holder: Holder) {
        super.onViewAttachedToWindow(holder)
        EventSimpleDraweeView.attach(holder.binding.ivCover)
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        // Undoes the attach made when the view came on screen, before the superclass handles the
        // detach.
        holder.binding.ivCover.detach()
        super.onViewDetachedFromWindow(holder)
    }

    // Start in the middle of the virtual range, aligned to the first item, so the banner can loop both ways
    val firstPos: Int get() = if (data.size > 1) Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % data.size else 0
    /**
     * With 4 items, firstPos is 1073741823 - 3 = 1073741820 and lastPos is 1073741823, which spans
     * one full cycle.
     */
    val lastPos: Int get() = firstPos + data.size - 1

    class Holder(val binding: ItemHomeBannerBinding) : RecyclerView.ViewHolder(binding.root)
}
