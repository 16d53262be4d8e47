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
 * One row of the test category page's genre chips; [selectedPosition] is the highlighted chip (-1
 * none). A chip reports its exposure once ([selected] keeps the codes reported) and a tap on
 * another chip than the selected one reaches [listener] with its code and parameters.
 */
class CategoryComicFilterTestAdapter : RecyclerView.Adapter<CategoryComicFilterTestAdapter.Holder>() {
    val items = ArrayList<CategoryComicTestViewModel.CategoryModel>()
    val selected = HashSet<String>()
    var selectedPosition = -1
    var listener: OnItemClickListener<CategoryComicTestViewModel.CategoryModel>? = null

    /** A new row; [selectFirst] highlights its first chip. */
    fun setData(list: List<CategoryComicTestViewModel.CategoryModel>, selectFirst: Boolean) {
        items.clear()
        items.addAll(list)
        selectedPosition = if (selectFirst && items.isNotEmpty()) 0 else -1
        notifyDataSetChanged()
    }

    /** Highlights the chip of that name, or none in this row. */
    fun setSelectedName(name: String) {
        selectedPosition = items.indexOfFirst { it.name.equals(name, true) }
        notifyDataSetChanged()
    }

    fun getSelectedCategory(): CategoryComicTestViewModel.CategoryModel? = items.getOrNull(selectedPosition)

    fun setOnItemClickListener(listener: OnItemClickListener<CategoryComicTestViewModel.CategoryModel>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TabCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val mdl = "2.2.2.${position + 1}"
        val p = "p42=0|||p44=${item.name}|||p594=${item.name}"
        val tab = holder.binding.tvTab as EventTextView
        tab.text = item.name
        tab.isSelected = position == selectedPosition
        tab.eventLoged = CategoryComicFilterTestAdapterSetBindViewHolder1_1(this, mdl)
        tab.log = if (!selected.contains(mdl)) EventLog(3, mdl, p = p) else null
        ViewClickHelper.click(holder.itemView, CategoryComicFilterTestAdapterSetBindViewHolder2(position, this, item, mdl, p))
    }

    class Holder(val binding: TabCategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
