/*
 * Binds a header-only row: the title, the subtitle and a pair of "more" views that both send the
 * item to the listener with the same "2.<pageSourceType>.<sourceType>" tag.
 */
package com.elnonix.manga.explore.featured

import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import ja.ClickListenerWrapper
import com.elnonix.manga.databinding.ItemFeaturedTemplateTitleBinding
import model.FeaturedData

class FeaturedTemplateTitleHolder(
    val binding: ItemFeaturedTemplateTitleBinding,
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int
) : RecyclerView.ViewHolder(binding.root) {

    fun bindView(item: FeaturedData) {
        FeaturedTextBinder.bindHeader(
            itemView.context,
            binding.tvTitle,
            binding.tvSubTitle,
            binding.tvMore,
            binding.imgMore,
            item
        )
        // Listeners are replaced on each bind so a recycled holder reports the item it now shows.
        binding.tvMore.setOnClickListener(ClickListenerWrapper({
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
    }

}
