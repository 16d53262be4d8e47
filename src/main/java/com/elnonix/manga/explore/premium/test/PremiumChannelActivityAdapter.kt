/*
 * Binds each book of an activity module to a cover cell and, while needActivity is true, to a
 * claim button. Each bind builds a log key from the module's area and the position. An impression
 * log is attached to a view only when its key is not already in the shared loggedKeys. Taps on the
 * cell and on the claim button go to callback objects that carry the adapter, the item, the key
 * and the log params.
 */
package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ChannelComicItemBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil

/**
 * The books of a Premium channel activity module (type 6 as a list, type 7 as a grid). A cover tap
 * opens the book; while [needActivity] holds, each book shows a claim button that goes to the
 * channel listener's claim (onPremiumInfoClick). [loggedKeys] is the outer adapter's shared list.
 */
class PremiumChannelActivityAdapter(
    val loggedKeys: ArrayList<String>,
    var listener: PremiumChannelAdapter.PremiumChannelItemListener?,
    val isList: Boolean,
    val title: String
) : RecyclerView.Adapter<PremiumChannelActivityAdapter.Holder>() {

    /**
     * Public and filled by callers; this adapter never calls notify itself, so whoever changes the
     * list must notify it.
     */
    val dataList = arrayListOf<ModelPremiumPageInfo>()
    /**
     * Read at bind time only, so changing it shows only after the rows are rebound.
     */
    var needActivity = false

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ChannelComicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        // Module 6 (list) and module 7 (grid) log under their own areas.
        val area = if (isList) "2.99.23" else "2.99.24"
        val mdl = "$area.${position + 1}"
        val claimMdl = "$area.${position + 1}.1"
        // The book params and the module title (under p44) are joined with "|||".
        val p = LogUtil.buildEventParams(item.bookId, item.name) + "|||p44=$title"
        // Adds p773 to the claim params, with one of two labels chosen by item.received.
        val claimP = "$p|||p773=${if (item.received) "不可领取" else "可领取"}"
        holder.binding.run {
            ImageLoader.loadCover(ivCover, item.cover)
            ivCover.setEventLoged(PremiumChannelActivityAdapterOnBindViewHolder1_1_1(this@PremiumChannelActivityAdapter, mdl))
            // A null log attaches no impression event to the cover for this bind.
            ivCover.setLog(if (loggedKeys.contains(mdl)) null else EventLog(3, mdl, p = p))
            tvName.text = item.name
            tvCategory.text = item.categoryStr
            // Both branches set tvClaim's visibility because holders are recycled. Without the
            // else branch, a cell that once showed a button would keep it.
            if (needActivity) {
                tvClaim.visibility = View.VISIBLE
                // A claimed book still shows the button and gets a click listener; only its text
                // changes.
                tvClaim.setText(if (item.received) R.string.already_claimed else R.string.claim)
                tvClaim.eventLoged = PremiumChannelActivityAdapterOnBindViewHolder1_2_1(this@PremiumChannelActivityAdapter, claimMdl)
                tvClaim.log = if (loggedKeys.contains(claimMdl)) null else EventLog(3, claimMdl, p = claimP)
                DialogUtils.setClickListener(tvClaim, PremiumChannelActivityAdapterOnBindViewHolder1_3(this@PremiumChannelActivityAdapter, item, claimMdl, claimP))
            } else {
                tvClaim.visibility = View.GONE
            }
        }
        // The cell click is set on every bind, so a recycled holder acts on the item it now shows.
        DialogUtils.setClickListener(holder.itemView, PremiumChannelActivityAdapterOnBindViewHolder2(this, item, mdl, p))
    }

    class Holder(val binding: ChannelComicItemBinding) : RecyclerView.ViewHolder(binding.root)
}
