/*
 * Shows a genre's tags as TabCategory chips. setData replaces the tags and clears the choice,
 * selectTag moves the highlight by tag text, and getSelectedTag reads the choice back. Each bind
 * attaches an exposure log only while the chip's code is not in selected, and hands the adapter
 * and code to the eventLoged callback. Taps go through
 * CategoryComicTagsTestAdapterSetBindViewHolder2 with the tag, its code and its parameters.
 */
package com.elnonix.manga.category.test

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.TabCategoryBinding
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.view.event.EventTextView

/**
 * The tag chips of the selected genre; [selectedPosition] is the chosen tag (-1 none). A chip
 * reports its exposure once ([selected] keeps the codes reported); every tap reaches [listener].
 */
class CategoryComicTagsTestAdapter : RecyclerView.Adapter<CategoryComicTagsTestAdapter.Holder>() {
    val tags = ArrayList<String>()
    val selected = HashSet<String>()
    /**
     * -1 means no chip is highlighted; getSelectedTag then returns null through getOrNull.
     */
    var selectedPosition = -1
    var listener: OnItemClickListener<String>? = null

    /** The genre's tags, none chosen. */
    fun setData(list: List<String>) {
        tags.clear()
        tags.addAll(list)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun getSelectedTag(): String? = tags.getOrNull(selectedPosition)

    fun selectTag(tag: String) {
        val old = selectedPosition
        // indexOf gives -1 for a tag not in the list, which clears the highlight. Only the old
        // chip and the new chip are redrawn, not the whole row.
        selectedPosition = tags.indexOf(tag)
        notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<String>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TabCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = tags[position]
        val mdl = "2.2.2.${position + 1}"
        val p = "p42=0|||p44=0|||p594=$tag"
        // tvTab must be an EventTextView in the layout, or this cast throws.
        val tab = holder.binding.tvTab as EventTextView
        tab.text = tag
        tab.isSelected = position == selectedPosition
        tab.eventLoged = CategoryComicTagsTestAdapterSetBindViewHolder1_1(this, mdl)
        tab.log = if (!selected.contains(mdl)) EventLog(3, mdl, p = p) else null
        ViewClickHelper.click(holder.itemView, CategoryComicTagsTestAdapterSetBindViewHolder2(this, tag, mdl, p))
    }

    class Holder(val binding: TabCategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
