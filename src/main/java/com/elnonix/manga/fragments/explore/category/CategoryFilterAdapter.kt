/*
 * Shows category names as a single-choice row or grid and tracks which one is selected. Setting
 * the list through setData keeps the selection index unless it falls past the end of a non-empty
 * list. A click on an unselected row only reports the name and position. The selection moves when
 * the caller calls selectPos or selectCategory, which repaint the old and new rows. Layout depends
 * on the span count given beforehand and on the language reported by RegionHelper.
 */
package com.elnonix.manga.fragments.explore.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import lib.app.core.CategoryEntry
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import java.util.Locale

class CategoryFilterAdapter(mContext: Context) :
    RecyclerView.Adapter<CategoryFilterAdapter.Holder>() {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val categoryList = mutableListOf<CategoryEntry>()

    /**
     * Gives an empty string whenever selectPos is at or past the end, for example for any index
     * while the list is empty.
     */
    val currentCategory: String
        get() {
            return when {
                categoryList.size <= selectPos -> ""
                else -> categoryList[selectPos].name
            }
        }

    var selectPos = 0
        private set

    private var spanCount = 1

    /**
     * Pixel sizes are worked out once from the screen density when the adapter is built, for
     * example 10dp gives 30 at density 3.0.
     */
    private var linearMargin = (10 * mContext.resources.displayMetrics.density + 0.5f).toInt()

    private var zhPadding = (8 * mContext.resources.displayMetrics.density + 0.5f).toInt()

    private var normalPadding = (4 * mContext.resources.displayMetrics.density + 0.5f).toInt()

    private var mOnItemClickListener: OnFilterItemClickListener? = null

    override fun getItemCount(): Int {
        return categoryList.size
    }

    fun selectCategory(categoryName: String) {
        // Comparison ignores case in the default locale; with duplicate names the last match wins,
        // and no match leaves the selection unchanged.
        categoryList.forEachIndexed { index, it ->
            if (it.name.toUpperCase(Locale.getDefault()) == categoryName.toUpperCase(Locale.getDefault())) {
                selectPos(index)
            }
        }
    }

    /**
     * No range check is made; both the previous and the new row are notified so each redraws its
     * selected state.
     */
    fun selectPos(position: Int) {
        val old = selectPos
        selectPos = position
        this.notifyItemChanged(old)
        this.notifyItemChanged(selectPos)
    }

    fun setData(categories: List<CategoryEntry>) {
        this.categoryList.clear()
        this.categoryList.addAll(categories)
        this.notifyDataSetChanged()
        // reset the selection when it is outside the new list
        if (itemCount in 1..selectPos) {
            selectPos(0)
        }
    }

    fun setOnItemClickListener(listener: OnFilterItemClickListener) {
        this.mOnItemClickListener = listener
    }

    /**
     * Triggers no redraw; only rows bound afterwards use the new value.
     */
    fun setSpanCount(count: Int) {
        spanCount = count
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val lp = holder.vContainer.layoutParams as ViewGroup.LayoutParams
        when (ChannelUtils.getLanguage()) {
            // Language code 2 gets 8dp side padding on the name, every other code 4dp.
            2 -> {
                holder.tvName.setPadding(zhPadding, 0, zhPadding, 0)
            }
            else -> {
                holder.tvName.setPadding(normalPadding, 0, normalPadding, 0)
            }
        }
        // More than one span stretches each cell to its column with no padding; a single span
        // wraps the text and pads it by 10dp on each side.
        if (spanCount > 1) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.vContainer.setPadding(0, 0, 0, 0)
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.vContainer.setPadding(linearMargin, 0, linearMargin, 0)
        }
        holder.vContainer.layoutParams = lp

        categoryList[position].apply {
            holder.tvName.text = name
            holder.tvName.isSelected = position == selectPos
            // The position and name are fixed when the row is bound; a click on the row that is
            // already selected is ignored.
            holder.itemView.setOnClickListener(ClickListenerWrapper {
                if (!(position == selectPos)) {
                    mOnItemClickListener?.onItemSelected(name, position)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            mLayoutInflater.inflate(
                R.layout.item_category_filter, parent, false
            )
        )
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vContainer: View = itemView.findViewById(R.id.ll_container)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
    }

    interface OnFilterItemClickListener {

        fun onItemSelected(name: String, position: Int)

    }
}
