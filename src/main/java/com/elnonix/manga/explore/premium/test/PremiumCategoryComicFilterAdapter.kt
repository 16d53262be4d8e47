package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.FilterChipBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.DialogUtils

/**
 * One row of category chips on the Premium channel's filter module. The selected chip is marked;
 * tapping another one goes to the channel listener's explore (a category search).
 */
class PremiumCategoryComicFilterAdapter(
    val loggedKeys: ArrayList<String>,
    var listener: PremiumChannelAdapter.PremiumChannelItemListener?
) : RecyclerView.Adapter<PremiumCategoryComicFilterAdapter.Holder>() {

    val items = arrayListOf<String>()
    var selectedPosition = -1
    private var primary = true

    /** Marks [category]; [primary] tells the first filter row (true) from the second (false). */
    fun setSelectedCategory(category: String, primary: Boolean) {
        this.primary = primary
        selectedPosition = items.indexOfFirst { it.equals(category, true) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(FilterChipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val mdl = "2.99.21.${if (primary) 1 else 2}.${position + 1}"
        val p = "p44=$item"
        holder.binding.tvChip.run {
            text = item
            isSelected = position == selectedPosition
            eventLoged = PremiumCategoryComicFilterAdapterSetBindViewHolder1_1(this@PremiumCategoryComicFilterAdapter, mdl, p)
            log = if (loggedKeys.contains(mdl + p)) null else EventLog(3, mdl, p = p)
        }
        DialogUtils.setClickListener(holder.itemView, PremiumCategoryComicFilterAdapterSetBindViewHolder2(position, this, item, mdl, p))
    }

    class Holder(val binding: FilterChipBinding) : RecyclerView.ViewHolder(binding.root)
}
