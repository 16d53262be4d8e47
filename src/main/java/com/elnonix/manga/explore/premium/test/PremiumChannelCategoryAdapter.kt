/*
 * Shows the books of a category module in cover cells. setData replaces the private list and
 * redraws every row. Each cover's log key is 2.99.26 plus the 1-based position, attached only when
 * the key is not in the shared loggedKeys. The module title goes into the log params under p44. A
 * tap is handed to a callback object that holds the adapter, the item, the key and the params.
 */
package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ChannelComicItemBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil

/** The books of a Premium channel category module (type 8); a tap opens the book. */
class PremiumChannelCategoryAdapter(
    val loggedKeys: ArrayList<String>,
    val title: String,
    var listener: PremiumChannelAdapter.PremiumChannelItemListener?
) : RecyclerView.Adapter<PremiumChannelCategoryAdapter.Holder>() {

    private val items = arrayListOf<ModelPremiumPageInfo>()

    /**
     * The list is copied into the adapter's own list, so later changes to the caller's list show
     * only after the next call.
     */
    fun setData(list: List<ModelPremiumPageInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ChannelComicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val mdl = "2.99.26.${position + 1}"
        val p = LogUtil.buildEventParams(item.bookId, item.name) + "|||p44=$title"
        holder.binding.run {
            ImageLoader.loadCover(ivCover, item.cover)
            ivCover.setEventLoged(PremiumChannelCategoryAdapterOnBindViewHolder1_1_1(this@PremiumChannelCategoryAdapter, mdl))
            // A null log leaves the cover with no impression event for this bind.
            ivCover.setLog(if (loggedKeys.contains(mdl)) null else EventLog(3, mdl, p = p))
            tvName.text = item.name
            tvCategory.text = item.categoryStr
            // The claim button is hidden on every bind, since this layout is shared with the
            // activity module's cells.
            tvClaim.visibility = View.GONE
        }
        DialogUtils.setClickListener(holder.itemView, PremiumChannelCategoryAdapterOnBindViewHolder2(this, item, mdl, p))
    }

    class Holder(val binding: ChannelComicItemBinding) : RecyclerView.ViewHolder(binding.root)
}
