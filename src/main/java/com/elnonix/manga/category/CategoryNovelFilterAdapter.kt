package com.elnonix.manga.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.TabCategoryBinding
import com.elnonix.manga.libbase.ViewClickHelper
import novelcategory.CategoryNovelViewModel

/**
 * The novel genres as chips, one of them selected. A tap on another chip reports its name and
 * position to [onItemClickListener]; the page selects it through [select].
 */
class CategoryNovelFilterAdapter : RecyclerView.Adapter<CategoryNovelFilterAdapter.Holder>() {

    interface FilterSelectListener {
        fun onItemClick(name: String, position: Int)
    }

    val categoryList = arrayListOf<CategoryNovelViewModel.Category>()
    var selectedPosition = 0
        private set
    var onItemClickListener: FilterSelectListener? = null

    fun setData(list: List<CategoryNovelViewModel.Category>) {
        categoryList.clear()
        categoryList.addAll(list)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun select(position: Int) {
        if (position !in categoryList.indices) return
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    /** The selected genre, or null before any genre has loaded. */
    fun selectedCategory(): CategoryNovelViewModel.Category? = categoryList.getOrNull(selectedPosition)

    override fun getItemCount(): Int = categoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TabCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = categoryList[position].name.orEmpty()
        holder.binding.tvTab.text = name
        holder.binding.tvTab.isSelected = position == selectedPosition
        ViewClickHelper.onClick(holder.itemView) {
            // Tapping the selected genre again does nothing.
            if (position != selectedPosition) onItemClickListener?.onItemClick(name, position)
        }
    }

    class Holder(val binding: TabCategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
