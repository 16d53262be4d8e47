/*
 * Draws the same CheckInReward days in a second cell style, with setData replacing the list,
 * currentDay and needShowReward before a full redraw. Each bind sets a base icon: gift for the
 * last non-type-2 cell when rewards are shown, otherwise gem or coin. It then swaps in a received
 * or reset image, or reveals the count only on today's cell.
 */
package com.elnonix.manga.wallet.read_goods

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemReadGoodsReward2Binding

import unnamed.AppContext

import model.CheckInReward

class ReadGoodsCheckInReceiveAdapter :
    RecyclerView.Adapter<ReadGoodsCheckInReceiveAdapter.Holder>() {

    private val data = arrayListOf<CheckInReward>()
    /**
     * A 1-based day compared with position + 1. With 0, no cell counts as missed or today.
     */
    private var currentDay = 0
    private var needShowReward = false

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        data: List<CheckInReward>,
        currentDay: Int,
        needShowReward: Boolean = true
    ) {
        this.data.clear()
        this.data.addAll(data)
        this.currentDay = currentDay
        this.needShowReward = needShowReward
        notifyDataSetChanged()
    }

    class Holder(var binding: ItemReadGoodsReward2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = ItemReadGoodsReward2Binding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_read_goods_reward2, parent, false)
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.run {
            tvDate.text = AppContext.getContext().getString(
                R.string.daily_bonus_signed_count,
                position + 1
            )
            ivReward.setImageResource(
                if (position == itemCount - 1 && needShowReward && item.type != 2) {
                    R.drawable.ic_daily_bonus_gift_3
                } else {
                    if (item.type == 2) {
                        R.drawable.ic_daily_bonus_gem_3
                    } else {
                        R.drawable.ic_daily_bonus_coin_3
                    }
                }
            )
            // The count is hidden by default and shown only in the today branch, so recycled
            // holders never keep another day's count. INVISIBLE keeps its layout space.
            tvCount.visibility = View.INVISIBLE
            // Received is checked first, so it overrides the missed and today looks.
            if (item.isReceived && needShowReward) {
                // Only this exact position and currentDay pair gets the separate received_last
                // image. Every other received cell uses the standard one.
                if (position == 6 && currentDay == 7) {
                    ivReward.setImageResource(R.drawable.ic_lv_daily_bonus_received_last)
                } else {
                    ivReward.setImageResource(R.drawable.ic_lv_daily_bonus_received)
                }
            } else if (!item.isReceived && position < currentDay - 1) {
                ivReward.setImageResource(R.drawable.ic_lv_daily_bonus_reset)
            } else if (position == currentDay - 1 && needShowReward) {
                // Today's count gets a plus sign, e.g. count 50 shows "+50". The last non-type-2
                // cell shows platform_yes instead.
                tvCount.text = if (position == itemCount - 1 && needShowReward && item.type != 2) {
                    holder.itemView.context.getString(R.string.platform_yes)
                } else {
                    "+" + item.count
                }
                tvCount.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
