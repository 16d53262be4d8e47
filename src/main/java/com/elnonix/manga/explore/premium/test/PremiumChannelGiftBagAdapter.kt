/*
 * Shows the gift bags of the Premium channel's gift row. setData copies the list and redraws every
 * row. Each bag's log key is 2.99.2 plus the 1-based position. An impression log is attached only
 * when that key is not in the shared mdlList. A tap goes to a GiftBagItemClickAction holding the
 * adapter, the bag and the key.
 */
package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.GiftBagItemBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.premium.ModelPremiumChannelGift
import com.elnonix.manga.libbase.DialogUtils

/**
 * The gift bags of the Premium channel's gift row. [mdlList] is the outer adapter's shared list of
 * logged keys; a tap goes to the channel listener's gift-bag claim.
 */
class PremiumChannelGiftBagAdapter(
    val mdlList: ArrayList<String>,
    var listener: PremiumChannelAdapter.PremiumChannelItemListener?
) : RecyclerView.Adapter<PremiumChannelGiftBagAdapter.Holder>() {

    private val items = arrayListOf<ModelPremiumChannelGift>()

    fun setData(list: List<ModelPremiumChannelGift>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(GiftBagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val mdl = "2.99.2.${position + 1}"
        holder.binding.run {
            ivGift.setEventLoged(GiftBagAddMdlAction(this@PremiumChannelGiftBagAdapter, mdl))
            // The impression carries no params, only the key.
            ivGift.setLog(if (mdlList.contains(mdl)) null else EventLog(3, mdl))
            // The name field shows the bag's num as text.
            tvGiftName.text = item.num.toString()
            // The state text depends only on isReceived. The click listener below is still set for
            // a bag that has already been claimed.
            tvGiftState.setText(if (item.isReceived) R.string.already_claimed else R.string.premium_channel_claim)
        }
        DialogUtils.setClickListener(holder.itemView, GiftBagItemClickAction(this, item, mdl))
    }

    class Holder(val binding: GiftBagItemBinding) : RecyclerView.ViewHolder(binding.root)
}
