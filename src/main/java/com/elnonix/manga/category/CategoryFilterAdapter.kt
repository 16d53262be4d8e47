/*
 * Shows a row of selectable category tabs. The tabs come from either a comic Category list or a
 * NovelCategory list, and only one of the two holds items at a time. setData or setNovelData fills
 * one list, clears the other and resets the selection to the first tab. onBindViewHolder
 * highlights the tab at selectPos and passes taps on other tabs to the OnItemClickListener. The
 * tap itself never moves the highlight; callers change it through selectPos, selectCategory or
 * unSelect.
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
import h9.Category
import unnamed.AppContext
import ja.ClickListenerWrapper
import me.StringUtils

class CategoryFilterAdapter : RecyclerView.Adapter<CategoryFilterAdapter.Holder>() {


    /**
     * These pixel values are computed once, when the adapter is created; linearMargin pads both
     * sides of each tab's container.
     */
    private var linearMargin = DisplayUtils.dp2px(AppContext.getContext(), 4f)

    /**
     * The wider tab text padding is used only when AbTestGroup.getGroup() returns 2; normalPadding
     * is used otherwise.
     */
    private var zhPadding = DisplayUtils.dp2px(AppContext.getContext(), 8f)
    private var normalPadding = DisplayUtils.dp2px(AppContext.getContext(), 4f)
    private var bottomPadding = DisplayUtils.dp2px(AppContext.getContext(), 4f)
    private val categoryList: MutableList<Category> = mutableListOf()
    private val categoryNovelList: MutableList<CategoryViewModel.NovelCategory> = mutableListOf()
    /**
     * Index into whichever list getItemCount is counting, or -1 after unSelect.
     */
    var selectPos: Int = 0
        private set
    private var mOnItemClickListener: OnItemClickListener? = null

    class Holder(val binding: TabCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    private fun setBindViewHolder(holder: Holder, itemName: String, position: Int) {
        holder.binding.tvTab.text = itemName
        holder.binding.tvTab.isSelected = position == selectPos
        /**
         * The position is captured at bind time and taps on the already selected tab are dropped;
         * the listener has to call selectPos for the highlight to follow.
         */
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            if (position != selectPos) {
                mOnItemClickListener?.onItemClick(itemName, position)
            }
        }, holder.itemView))
    }

    fun getCurrentCategory(): CategoryViewModel.NovelCategory {
        // Falls back to an empty NovelCategory when nothing is selected or selectPos is past the
        // end, e.g. three items with selectPos 3. After setData the novel list is empty, so comic
        // mode always gets the fallback.
        return if (categoryNovelList.size <= selectPos || selectPos == -1) {
            CategoryViewModel.NovelCategory("", "")
        } else {
            categoryNovelList[selectPos]
        }
    }

    fun getCurrentCategoryName(): String {
        // Reads only the comic list, so in novel mode this returns an empty string.
        return if (categoryList.size <= selectPos || selectPos == -1) {
            ""
        } else {
            categoryList[selectPos].name
        }
    }

    // Novel categories take precedence over the comic categories when present
    override fun getItemCount(): Int {
        return if (categoryNovelList.isNotEmpty()) {
            categoryNovelList.size
        } else {
            categoryList.size
        }
    }

    fun selectCategory(categoryName: String) {
        // There is no early exit, so when several names match, each is selected in turn and the
        // last one stays selected; with no match the selection is unchanged.
        categoryList.forEachIndexed { index, item ->
            if (StringUtils.isEqual(item.name, categoryName)) {
                selectPos(index)
            }
        }
    }

    fun selectNovelCategory(categoryName: String) {
        categoryNovelList.forEachIndexed { index, item ->
            if (StringUtils.isEqual(item.name, categoryName)) {
                selectPos(index)
            }
        }
    }

    fun selectPos(selectPos: Int) {
        // Both the old row and the new row are rebound so the highlight moves from one to the
        // other.
        val curPos = this.selectPos
        this.selectPos = selectPos
        notifyItemChanged(curPos)
        notifyItemChanged(selectPos)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(categories: List<Category>) {
        // Clearing the novel list makes getItemCount and onBindViewHolder switch to the comic
        // list.
        categoryNovelList.clear()
        categoryList.clear()
        categoryList.addAll(categories)
        selectPos = 0
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNovelData(categories: List<CategoryViewModel.NovelCategory>) {
        categoryList.clear()
        categoryNovelList.clear()
        categoryNovelList.addAll(categories)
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
        // The params are changed in place and assigned back so the WRAP_CONTENT width is applied
        // to the container.
        val layoutParams = holder.binding.llContainer.layoutParams
        if (AbTestGroup.getGroup() == 2) {
            holder.binding.tvTab.setPadding(zhPadding, 0, zhPadding, 0)
        } else {
            holder.binding.tvTab.setPadding(normalPadding, 0, normalPadding, 0)
        }
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.binding.llContainer.setPadding(linearMargin, bottomPadding, linearMargin, bottomPadding)
        holder.binding.llContainer.layoutParams = layoutParams
        // Uses the same precedence as getItemCount, so position always falls inside the list that
        // was counted.
        val item = if (categoryNovelList.isNotEmpty()) {
            categoryNovelList[position].name
        } else {
            categoryList[position].name
        }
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

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(itemName: String, position: Int)
    }
}
