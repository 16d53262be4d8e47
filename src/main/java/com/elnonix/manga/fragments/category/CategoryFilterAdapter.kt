/*
 * Drives a row of category tabs with one selected position that the caller controls. A click only
 * reports the tapped name and position to the listener. The selection moves when the caller calls
 * selectPos or selectCategory, setData resets it to 0, and unSelect sets it to -1. Each bind
 * reapplies padding by RegionHelper.languageType() and marks the selected tab.
 */
package com.elnonix.manga.fragments.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.TabCategoryBinding
import com.elnonix.manga.libbase.appContext
import shared.manga.app.CategoryFilterItem
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.RegionHelper

class CategoryFilterAdapter : RecyclerView.Adapter<CategoryFilterAdapter.Holder>() {
    private val categoryList = mutableListOf<CategoryFilterItem>()
    internal var mOnItemClickListener: OnItemClickListener? = null
    /**
     * A value of -1 means nothing is selected, and currentCategory then returns an empty string.
     */
    var selectPos: Int = 0
        private set
    /**
     * These pixel sizes are computed once from the appContext density and rounded to the nearest
     * pixel. For example, 4dp at density 2.75 gives (11 + 0.5).toInt() = 11.
     */
    private var linearMargin = (4 * appContext.resources.displayMetrics.density + 0.5F).toInt()
    private var zhPadding = (8 * appContext.resources.displayMetrics.density + 0.5F).toInt()
    private var normalPadding = (4 * appContext.resources.displayMetrics.density + 0.5F).toInt()
    private var bottomPadding = (4 * appContext.resources.displayMetrics.density + 0.5F).toInt()

    override fun getItemCount(): Int = categoryList.size

    val currentCategory: String
        get() = if (categoryList.size > selectPos && selectPos != -1) categoryList[selectPos].name
            ?: "" else ""

    fun selectCategory(categoryName: String) {
        // Matches case-insensitively. No match leaves the selection unchanged, and with several
        // matches the last one ends up selected.
        categoryList.forEachIndexed { index, categoryFilterItem ->
            if (categoryFilterItem.name.equals(categoryName, true)) {
                selectPos(index)
            }
        }
    }

    fun selectPos(curPos: Int) {
        val oldSelectPos = selectPos
        selectPos = curPos
        // Only the old and new rows are rebound, so just those two tabs redraw.
        notifyItemChanged(oldSelectPos)
        notifyItemChanged(curPos)
    }

    fun setData(categories: MutableList<CategoryFilterItem>) {
        categoryList.clear()
        categoryList.addAll(categories)
        // The selection goes back to the first tab for every new list.
        selectPos = 0
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    fun unSelect() {
        selectPos = -1
        // Unlike selectPos, this does not rebind just the old row; every row is rebound so that
        // none keeps its selected state.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val lp = holder.binding.llContainer.layoutParams
        when (RegionHelper.languageType()) {
            // Language type 2 gets the wider 8dp horizontal text padding, and all others get 4dp.
            2 -> holder.binding.tvTab.setPadding(zhPadding, 0, zhPadding, 0)
            else -> holder.binding.tvTab.setPadding(normalPadding, 0, normalPadding, 0)
        }
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.binding.llContainer.setPadding(linearMargin, bottomPadding, linearMargin, bottomPadding)
        holder.binding.llContainer.layoutParams = lp

        val item = categoryList[position]
        holder.binding.tvTab.text = item.name
        holder.binding.tvTab.isSelected = position == selectPos

        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // Reports the position captured at bind time. Tapping the already selected tab does
            // nothing, and the listener must move the selection itself.
            if (position != selectPos) {
                mOnItemClickListener?.onItemClick(item.name ?: "", position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(TabCategoryBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tab_category, parent, false)
        ))
    }

    class Holder(val binding: TabCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(name: String, position: Int)
    }
}
