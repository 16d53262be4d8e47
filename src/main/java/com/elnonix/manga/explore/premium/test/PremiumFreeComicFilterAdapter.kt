/*
 * Shows category names as selectable chips. The selection lives only in selectedIndex, which
 * starts at -1 (no chip selected) and changes only through select. A tap just reports the
 * position, module and p44 parameter to listener, so the owner must call select for the highlight
 * to move.
 */
package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ItemClickListener

/** The category chips of the Premium free-book page; a tap on another chip reports its position. */
class PremiumFreeComicFilterAdapter : RecyclerView.Adapter<PremiumFreeComicFilterAdapter.Holder>() {
    val items = arrayListOf<String>()
    var selectedIndex = -1
        private set
    var listener: ItemClickListener<Int>? = null

    /**
     * Rebinds every chip, because both the old and the new chip change their selected state; an
     * index outside items leaves all chips unselected.
     */
    fun select(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_free_filter, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position]
        holder.name.isSelected = position == selectedIndex
        val mdl = "2.113.1.${position + 1}"
        val p = "p44=${items[position]}"
        DialogUtils.setOnClick(holder.name) {
            // A tap on the chip already chosen does nothing.
            if (position == selectedIndex) return@setOnClick
            listener?.onItemClick(position, mdl, p)
        }
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)
}
