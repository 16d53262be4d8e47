/*
 * Shows tag names as tappable text cells. setData stores the given list as is and redraws every
 * cell. A tap passes the tag, a position-based code and an empty string to the listener set
 * through setOnItemClickListener, and does nothing while no listener is set.
 */
package com.elnonix.manga.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailTagBinding
import com.jalralin.libstyle.CustomTextView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.base.common.data.TagInfo

class DetailTagAdapter : RecyclerView.Adapter<DetailTagAdapter.Holder>() {

    private var tags = listOf<TagInfo>()
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private var listener: ItemClickListener<TagInfo>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<TagInfo>) {
        tags = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvName.text = tags[position].name
        holder.binding.tvName.setOnClickListener(ClickListenerWrapper({ _: CustomTextView ->
            // The tap's event code carries the tag's 1-based place in the row.
            listener?.onItemClick(tags[position], "2.5.8.${position + 1}", "")
        }, holder.binding.tvName))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemDetailTagBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_detail_tag, parent, false)
            )
        )
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    fun setOnItemClickListener(listener: ItemClickListener<TagInfo>) {
        this.listener = listener
    }

    class Holder(val binding: ItemDetailTagBinding) : RecyclerView.ViewHolder(binding.root)
}
