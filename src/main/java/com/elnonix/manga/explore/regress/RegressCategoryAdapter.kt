package com.elnonix.manga.explore.regress

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.OnItemClickListener

/**
 * The genre chips of the returning-user page. One adapter serves both the top list and the pinned
 * copy, so the selection is the same in each; a tap on another chip reaches [listener]
 * (see [RegressCategoryBindClick]).
 */
class RegressCategoryAdapter : RecyclerView.Adapter<RegressCategoryAdapter.Holder>() {

    val categories = arrayListOf<String>()
    val loggedModels = arrayListOf<String>()
    var selectedPosition = 0
    var listener: OnItemClickListener<String>? = null

    fun setData(list: List<String?>) {
        categories.clear()
        categories.addAll(list.filterNotNull())
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun clearData() {
        categories.clear()
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun selectedCategory(): String? = categories.getOrNull(selectedPosition)

    fun setSelectedCategory(item: String) {
        val index = categories.indexOf(item)
        if (index >= 0) {
            selectedPosition = index
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_regress_category, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = categories[position]
        // Module of the chip, in the page's 2.110 range: 2.110.7.<position from 1>.
        val mdl = "2.110.7.${position + 1}"
        holder.text.text = item
        holder.text.isSelected = position == selectedPosition
        val click = RegressCategoryBindClick(position, this, item, mdl, "p16=$item")
        holder.text.setOnClickListener { click(it) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
