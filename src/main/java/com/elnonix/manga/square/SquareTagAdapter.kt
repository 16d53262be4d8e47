/*
 * Shows a list of tag names. setData replaces the whole list. Each bind sets the row's name and a
 * click handler that passes the TagInfo and its position to listener.
 */
package com.elnonix.manga.square

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSquareTagBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.base.common.data.TagInfo

class SquareTagAdapter : RecyclerView.Adapter<SquareTagAdapter.Holder>() {

    class Holder(val binding: ItemSquareTagBinding) : RecyclerView.ViewHolder(binding.root)

    private val data = mutableListOf<TagInfo>()

    /**
     * While null, clicks on tags do nothing.
     */
    var listener: OnItemClickListener<TagInfo>? = null
    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(data: List<TagInfo>) {
        this.data.clear()
        this.data.addAll(data)
        // The list is replaced wholesale, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = data[position]
        holder.binding.tvTags.text = info.name

        // Reports the position one-based as a string, so the first tag sends "1".
        holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
            listener?.onItemClick(info, (position + 1).toString(), "")
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemSquareTagBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_square_tag,
                    parent,
                    false
                )
            )
        )
    }

}
