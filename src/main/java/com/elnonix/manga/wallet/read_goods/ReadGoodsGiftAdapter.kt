/*
 * Binds a fixed list of reward gifts into RecyclerView rows, choosing an icon, image and label for
 * each row from the gift's type and amount. Each bound row also gets an exposure event whose ID
 * comes from its position. Once the view reports that the event was logged, the ID is recorded in
 * logedList, and a later bind at that position attaches no event. Passing in a shared logedList
 * carries that record across adapter instances.
 */
package com.elnonix.manga.wallet.read_goods

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemReadGoodsGiftsBinding

import readgoods.ReadGoodsRewardItem as ReadGoodsGift

import com.elnonix.manga.libbase.util.ImageLoader

/**
 * preMdl and preMdlID are passed unchanged into each EventLog as context for the event.
 */
class ReadGoodsGiftAdapter(
    private val data: List<ReadGoodsGift>,
    private val logedList: MutableList<String> = mutableListOf(),
    private val preMdl: String = "",
    private val preMdlID: String = ""
) :
    RecyclerView.Adapter<ReadGoodsGiftAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding =
            ItemReadGoodsGiftsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        with(holder.binding) {
            val eventID = "2.80.4.${position + 1}"
            val extra =
                "p92=Check-in_gift|||p431=${item.amount}|||p437=${item.type}"
            // The callback records the ID only once the view reports it was logged, so a bind
            // before that still attaches the event.
            ivCover.setEventLoged { logedList.add(eventID) }
            ivCover.setLog(if (!logedList.contains(eventID) && !eventID.isBlank()) {
                EventLog(3, eventID, preMdl, preMdlID, p = extra)
            } else null)
            // Type 6 shows a remote cover image with the coupon overlay, while every other type
            // hides the cover and shows a local drawable in ivGoods.
            when (item.type) {
                6 -> {
                    ivCover.visibility = View.VISIBLE
                    ivGoods.visibility = View.GONE
                    ivRedcoupon.visibility = View.VISIBLE
                    // Converts 58dp to pixels rounded to the nearest whole number, for example
                    // density 3 gives 174.5, which is truncated to 174, and requests a 58:76
                    // aspect ratio.
                    ImageLoader.loadImage(
                        ivCover,
                        item.cover,
                        (holder.itemView.resources.displayMetrics.density * 58f + 0.5f).toInt(),
                        58f / 76f,
                        false
                    )
                    tvName.text = holder.itemView.context.getString(R.string.recharge_coupon_amount, item.amount)
                }
                3 -> {
                    // INVISIBLE keeps the cover's layout space, so rows of all types keep the same
                    // size.
                    ivCover.visibility = View.INVISIBLE
                    ivGoods.visibility = View.VISIBLE
                    ivRedcoupon.visibility = View.GONE
                    ivGoods.setImageResource(R.drawable.ic_read_goods_remitting)
                    // Adds " +amount" only for positive amounts, so amount 20 shows the label
                    // followed by " +20" and amount 0 shows the label alone.
                    tvName.text = "${holder.itemView.context.getString(R.string.remitting_fee)}${if (item.amount > 0) " +${item.amount}" else ""}"
                }
                2 -> {
                    ivCover.visibility = View.INVISIBLE
                    ivGoods.visibility = View.VISIBLE
                    ivRedcoupon.visibility = View.GONE
                    ivGoods.setImageResource(R.drawable.ic_read_goods_fail)
                    tvName.text = "${holder.itemView.context.getString(R.string.fail)}${if (item.amount > 0) " +${item.amount}" else ""}"
                }
                4 -> {
                    ivCover.visibility = View.INVISIBLE
                    ivGoods.visibility = View.VISIBLE
                    ivRedcoupon.visibility = View.GONE
                    ivGoods.setImageResource(R.drawable.ic_recharge_continus_success)
                    tvName.text = "${holder.itemView.context.getString(R.string.success)}${if (item.amount > 0) " +${item.amount}" else ""}"
                }
                else -> {
                    ivCover.visibility = View.INVISIBLE
                    ivGoods.visibility = View.VISIBLE
                    ivRedcoupon.visibility = View.GONE
                    ivGoods.setImageResource(R.drawable.ic_recharge_continus_coins)
                    tvName.text = "${holder.itemView.context.getString(R.string.paybackcoin)}${if (item.amount > 0) " +${item.amount}" else ""}"
                }
            }
        }
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach the row's views without lookups.
     */
    class Holder(
        var binding: ItemReadGoodsGiftsBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
