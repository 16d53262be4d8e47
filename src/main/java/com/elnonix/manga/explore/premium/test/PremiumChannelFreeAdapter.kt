/*
 * Shows the free books of the Premium channel in cover cells. setData keeps only the
 * ModelPremiumPageInfo entries of its input and redraws every row. Each cover's log key is 2.99.17
 * plus the 1-based position. It is attached only while the key is missing from exposedMdls, with
 * MdlExposureRecorder as its callback. A tap goes to a FreeItemClickHandler holding the adapter,
 * the item, the key and the params.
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

/** The free books of the Premium channel (non-Premium users); a tap opens the book. */
class PremiumChannelFreeAdapter(
    val exposedMdls: ArrayList<String>,
    var listener: PremiumChannelAdapter.PremiumChannelItemListener?
) : RecyclerView.Adapter<PremiumChannelFreeAdapter.Holder>() {

    private val items = arrayListOf<ModelPremiumPageInfo>()

    fun setData(list: List<Any>) {
        items.clear()
        items.addAll(list.filterIsInstance<ModelPremiumPageInfo>())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ChannelComicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val mdl = "2.99.17.${position + 1}"
        // Unlike the category and activity modules, no title is added to these params.
        val p = LogUtil.buildEventParams(item.bookId, item.name)
        holder.binding.run {
            ImageLoader.loadCover(ivCover, item.cover)
            ivCover.setEventLoged(MdlExposureRecorder(this@PremiumChannelFreeAdapter, mdl))
            ivCover.setLog(if (exposedMdls.contains(mdl)) null else EventLog(3, mdl, p = p))
            tvName.text = item.name
            tvCategory.text = item.categoryStr
            // The claim button is hidden on every bind, since this layout is shared with the
            // activity module's cells.
            tvClaim.visibility = View.GONE
        }
        DialogUtils.setClickListener(holder.itemView, FreeItemClickHandler(this, item, mdl, p))
    }

    class Holder(val binding: ChannelComicItemBinding) : RecyclerView.ViewHolder(binding.root)
}
