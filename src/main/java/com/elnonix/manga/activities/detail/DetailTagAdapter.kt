/*
 * Shows a list of tag names and forwards taps to an optional item-click listener. setData swaps in
 * a new list and redraws every row. The listener can be set at any time, because it is read when a
 * click happens rather than when a row is bound.
 */
package com.elnonix.manga.activities.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import app.manga.base.util.OnItemClickListener
import com.elnonix.base.common.data.TagInfo
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailTagBinding

class DetailTagAdapter : RecyclerView.Adapter<DetailTagAdapter.Holder>() {

    private var listener: OnItemClickListener<TagInfo>? = null
    private var tags: List<TagInfo> = mutableListOf()

    override fun getItemCount(): Int {
        return tags.size
    }

    fun setData(data : List<TagInfo>){
        this.tags = data
        notifyDataSetChanged()
    }
    fun setOnItemClickListener(listener : OnItemClickListener<TagInfo>){
        this.listener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvName.run {
            text = tags[position].name
            setOnClickListener(ClickListenerWrapper { _: View ->
                listener ?: return@ClickListenerWrapper
                // The position captured at bind indexes whatever list is current when the tap
                // happens.
                listener?.notifyClick(tags[position])
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemDetailTagBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_tag, parent, false)))
    }

    class Holder(val binding: ItemDetailTagBinding) : RecyclerView.ViewHolder(binding.root) {}
}
