/*
 * Shows a row of selectable tabs for a single list of CategoryModel items, using the same layout
 * and padding rules as CategoryFilterAdapter. setData replaces the list and resets the selection
 * to index 0. onBindViewHolder highlights the tab at selectPos and sends taps on other tabs, with
 * the tapped model, to a ListSelectListener. The selection changes only through selectPos,
 * selectCategory, setData or unSelect, and getCurrentCategory reads it back.
 */
package com.elnonix.manga.category

import ab.AbTestGroup
import ab.DisplayUtils
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.TabCategoryBinding
import unnamed.AppContext
import ja.ClickListenerWrapper
import ja.ListSelectListener
import me.StringUtils

class CategoryFilterAdapterB : RecyclerView.Adapter<CategoryFilterAdapterB.Holder>() {

    /**
     * Pixel sizes are computed once from DisplayUtils.dp2px when the adapter is created.
     */
    private var linearMargin = DisplayUtils.dp2px(AppContext.getContext(), 4f)

    private var zhPadding = DisplayUtils.dp2px(AppContext.getContext(), 8f)
    private var normalPadding = DisplayUtils.dp2px(AppContext.getContext(), 4f)
    private var bottomPadding = DisplayUtils.dp2px(AppContext.getContext(), 4f)
    private val categoryList: MutableList<CategoryViewModelB.CategoryModel> = mutableListOf()
    var selectPos: Int = 0
        private set
    private var mOnItemClickListener: ListSelectListener<CategoryViewModelB.CategoryModel>? = null

    class Holder(val binding: TabCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    private fun setBindViewHolder(
        holder: Holder,
        item: CategoryViewModelB.CategoryModel,
        position: Int
    ) {
        holder.binding.tvTab.text = item.name
        holder.binding.tvTab.isSelected = position == selectPos
        /**
         * Taps on the current tab are ignored, and the listener receives the whole model rather
         * than only its name.
         */
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            if (position != selectPos) {
                mOnItemClickListener?.onSelect(item, position)
            }
        }, holder.itemView))
    }

    internal fun getCurrentCategory(): CategoryViewModelB.CategoryModel? {
        // Returns null after unSelect has set -1, or when selectPos is past the end, e.g.
        // selectPos 0 on an empty list.
        return if (categoryList.size <= selectPos || selectPos == -1) {
            null
        } else {
            categoryList[selectPos]
        }
    }

    override fun getItemCount(): Int {
        return if (categoryList.isNotEmpty()) {
            categoryList.size
        } else {
            categoryList.size
        }
    }

    fun selectCategory(categoryName: String) {
        // The first matching name wins and returns at once. If nothing matches, the first tab is
        // selected, so an unknown name never leaves the old selection in place.
        categoryList.forEachIndexed { index, item ->
            if (StringUtils.isEqual(item.name, categoryName)) {
                selectPos(index)
                return
            }
        }
        selectPos(0)
    }

    fun selectPos(selectPos: Int) {
        // The old row and the new row are both rebound so the highlight moves.
        val curPos = this.selectPos
        this.selectPos = selectPos
        notifyItemChanged(curPos)
        notifyItemChanged(selectPos)
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setData(categories: List<CategoryViewModelB.CategoryModel>) {
        categoryList.clear()
        categoryList.addAll(categories)
        // Replacing the data always puts the selection back on the first tab before every row is
        // rebound.
        selectPos = 0
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun unSelect() {
        // No position equals -1, so after the full rebind no tab is highlighted.
        selectPos = -1
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layoutParams = holder.binding.llContainer.layoutParams
        // The tab text padding is wider only when AbTestGroup.getGroup() returns 2.
        if (AbTestGroup.getGroup() == 2) {
            holder.binding.tvTab.setPadding(zhPadding, 0, zhPadding, 0)
        } else {
            holder.binding.tvTab.setPadding(normalPadding, 0, normalPadding, 0)
        }
        // The width is forced to WRAP_CONTENT and the params are reassigned so the change takes
        // effect.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.binding.llContainer.setPadding(linearMargin, bottomPadding, linearMargin, bottomPadding)
        holder.binding.llContainer.layoutParams = layoutParams
        val item = categoryList[position]
        setBindViewHolder(holder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = TabCategoryBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tab_category, parent, false
            )
        )
        return Holder(binding)
    }

    internal fun setOnItemClickListener(onItemClickListener: ListSelectListener<CategoryViewModelB.CategoryModel>) {
        mOnItemClickListener = onItemClickListener
    }
}
