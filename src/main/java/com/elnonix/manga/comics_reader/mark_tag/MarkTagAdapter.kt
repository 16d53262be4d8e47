/*
 * Lists tags as toggleable chips in a RecyclerView, followed by one footer slot while page is
 * below 10. Selected tags are kept in selectedTags across rebinds, and each toggle reports the new
 * count to listener. The footer is an add button that calls listener.onAddClick, or, when hasMore
 * is set, a slot showing footerText. input updates that text and rebinds only the last position
 * with a payload, so only the text is rewritten.
 */
package com.elnonix.manga.comics_reader.mark_tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.model.ModelTags
import com.elnonix.manga.databinding.ItemComicsReaderMarkTagAddBinding as AddTagItemBinding
import com.elnonix.manga.databinding.ItemComicsReaderMarkTagBinding as TagItemBinding

class MarkTagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions 0 to tags.size - 1 map directly to this list, because the footer always comes
     * last.
     */
    val tags = ArrayList<ModelTags>()
    val selectedTags = ArrayList<ModelTags>()
    var hasMore = false
    var page = 0
    var listener: AddTagListener? = null
    var footerText: String = ""

    // The last slot is a footer while page < 10: type 1 shows the footer text, type 0 the add button
    override fun getItemViewType(position: Int): Int {
        // With 3 tags and page 0, itemCount is 4: positions 0 to 2 give type 2, and position 3
        // gives 1 or 0 depending on hasMore. With page 10, every position gives 2.
        return if (position == itemCount - 1 && page < 10) {
            if (hasMore) 1 else 0
        } else 2
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked, and only an InputViewHolder is updated. A partial
        // bind of any other holder changes nothing.
        if (payloads.isNotEmpty() && payloads[0] == "textChange") {
            if (holder is InputViewHolder) {
                holder.binding.tvName.text = footerText
            }
        } else {
            // With no recognised payload, the default implementation falls through to the full
            // two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            2 -> {
                return TagViewHolder(
                    TagItemBinding.bind(
                        LayoutInflater.from(
                            parent.context
                        ).inflate(R.layout.item_comics_reader_mark_tag, parent, false)
                    )
                )
            }
            1 -> {
                return InputViewHolder(
                    TagItemBinding.bind(
                        LayoutInflater.from(
                            parent.context
                        ).inflate(R.layout.item_comics_reader_mark_tag, parent, false)
                    )
                )
            }
            else -> {
                return AddTagViewHolder(
                    AddTagItemBinding.bind(
                        LayoutInflater.from(
                            parent.context
                        ).inflate(R.layout.item_comics_reader_mark_tag_add, parent, false)
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TagViewHolder -> {
                val model = tags[position]
                // Selection state and the click listener are set again on every bind, because a
                // recycled holder still carries those of its previous tag. contains relies on
                // ModelTags equality.
                holder.binding.tvName.isSelected = selectedTags.contains(model)
                holder.binding.tvName.text = tags[position].name
                holder.binding.tvName.setOnClickListener {
                    // The view's selected flag mirrors membership in selectedTags as set during
                    // bind, so it decides whether to remove or add.
                    if (it.isSelected) selectedTags.remove(model) else selectedTags.add(model)
                    it.isSelected = !it.isSelected
                    listener?.onSelectionChanged(selectedTags.size)
                }
            }
            is InputViewHolder -> {
                // The input slot reuses the chip layout but is always shown unselected and gets no
                // click listener.
                holder.binding.tvName.isSelected = false
                holder.binding.tvName.text = footerText
            }
            is AddTagViewHolder -> {
                holder.binding.tvName.setOnClickListener {
                    listener?.onAddClick()
                }
            }
        }
    }

    /** The text being typed shows in the footer slot. */
    fun input(text: String) {
        footerText = text
        notifyItemChanged(itemCount - 1, "textChange")
    }

    override fun getItemCount(): Int {
        return if (page < 10) tags.size + 1 else tags.size
    }

    class TagViewHolder(val binding: TagItemBinding) : RecyclerView.ViewHolder(binding.root)

    class InputViewHolder(val binding: TagItemBinding) : RecyclerView.ViewHolder(binding.root)

    class AddTagViewHolder(val binding: AddTagItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface AddTagListener {
        /** count: how many tags are selected now. */
        fun onSelectionChanged(count: Int)

        fun onAddClick()
    }
}
