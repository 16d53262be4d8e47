/*
 * Renders a row of category tabs and tracks one selected index, whose text view is marked
 * selected. setData replaces the tabs and the selection together with a full refresh, while
 * selectPos moves the selection and redraws only the old and new rows. A tab click only reports
 * the tab and its position to the listener; the highlight moves only when selectPos is called.
 */
package com.elnonix.manga.explore.original

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.databinding.ItemCreatorCategoryFilterBinding
import com.jalralin.libstyle.CustomTextView


import ja.ClickListenerWrapper
import common.ListSelectListener

class CreatorCategoryFilterAdapter : RecyclerView.Adapter<CreatorCategoryFilterAdapter.Holder>() {
    private val data = mutableListOf<ModelCategoryTab>()

    private var selectPos = 0

    var mOnItemClickListener: ListSelectListener<ModelCategoryTab>? = null

    fun selectPos(pos: Int) {
        // Reselecting the current index does nothing; otherwise, e.g., moving from 0 to 2 redraws
        // only rows 0 and 2.
        if (pos == selectPos) return
        val oldPos = selectPos
        selectPos = pos
        notifyItemChanged(oldPos)
        notifyItemChanged(pos)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(categoryTab: List<ModelCategoryTab>, selectPos: Int) {
        data.clear()
        data.addAll(categoryTab)
        this.selectPos = selectPos
        notifyDataSetChanged()
    }

    class Holder(var binding: ItemCreatorCategoryFilterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemCreatorCategoryFilterBinding.inflate(LayoutInflater.from(parent.context))
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = data[position]
        holder.binding.also {
            it.tvTab.text = category.tabName
            it.tvTab.isSelected = position == selectPos
            it.tvTab.setOnClickListener(ClickListenerWrapper({ _: CustomTextView ->
                mOnItemClickListener?.onItemSelected(category, position, "", "")
            }, it.tvTab))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
