/*
 * Shows a titled row with a horizontally scrolling list of featured items. The header and both
 * "more" views are bound once per bind, and the inner list reuses one adapter per holder, fed
 * through setData. A row whose item or detail list is null collapses to 1 px in height.
 */
package com.elnonix.manga.explore.featured

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import ja.ClickListenerWrapper
import com.elnonix.manga.databinding.ItemFeaturedTemplate4Binding
import model.FeaturedData

class FeaturedTemplateHorSlipHolder(
    val binding: ItemFeaturedTemplate4Binding,
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel:String
) : RecyclerView.ViewHolder(binding.root) {
    private var horSlipAdapter: FeaturedTemplateHorSlipAdapter? = null
    init {
        // The inner list is horizontal, prefetches 3 items when nested, and cannot take focus.
        val layoutManager = LinearLayoutManager(itemView.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        layoutManager.initialPrefetchItemCount = 3
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.isFocusable = false
        binding.rvContainer.isFocusableInTouchMode = false
    }
    fun bindView(item: FeaturedData?) {
        // Only a null list collapses the row; an empty non-null list still shows the header.
        item?.detailList?.let {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.rvContainer.setPadding(
                0,
                (12 * itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                0,
                0
            )
            FeaturedTextBinder.bindHeader(
                itemView.context,
                binding.tvTitle,
                binding.tvSubTitle,
                binding.tvMore,
                binding.imgMore,
                item
            )
            binding.tvMore.setOnClickListener(ClickListenerWrapper({
                // The click tag is "2.<pageSourceType>.<sourceType>"; page type 5 and source type
                // 3 give "2.5.3".
                listener?.onItemClick(
                    item,
                    "2.$pageSourceType.${item.sourceType}"
                )
            },binding.tvMore))
            binding.imgMore.setOnClickListener(ClickListenerWrapper({
                listener?.onItemClick(
                    item,
                    "2.$pageSourceType.${item.sourceType}"
                )
            },binding.imgMore))
            // The adapter is created on the first bind only; later binds just push new data into
            // it.
            if (horSlipAdapter == null) {
                horSlipAdapter =
                    FeaturedTemplateHorSlipAdapter(listener, pageSourceType,logedList,tabChannel)
                binding.rvContainer.adapter = horSlipAdapter
            }
            horSlipAdapter?.setData(item)
        } ?: let {
            // No data: collapse the row
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1)
        }
    }

}
