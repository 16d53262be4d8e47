/*
 * Draws a row of daily check-in reward cells from a list of CheckInReward and a current day, both
 * supplied together through setData, which replaces everything and redraws. Each bind first picks
 * an icon from the item type and whether the cell is the last one. It then chooses the badge,
 * background and possibly a different icon depending on whether the day was received, missed or is
 * today. currentDay is 1-based, so position p is today when p == currentDay - 1.
 */
package com.elnonix.manga.wallet.read_goods

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemReadGoodsRewardBinding

import unnamed.AppContext

import model.CheckInReward

class ReadGoodsCheckInAdapter : RecyclerView.Adapter<ReadGoodsCheckInAdapter.Holder>() {

    private val data = arrayListOf<CheckInReward>()
    /**
     * Compared with position + 1, so the value 0 marks no cell as today or missed.
     */
    private var currentDay = 0
    /**
     * Starts false, but setData defaults it to true. While false, no cell shows the received mark,
     * the today background or the last-cell gift treatment.
     */
    private var needShowReward = false

    /**
     * Replaces the list instead of merging it, so callers must pass every day each time.
     */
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

    class Holder(var binding: ItemReadGoodsRewardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = ItemReadGoodsRewardBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_read_goods_reward, parent, false)
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.run {
            // The label uses the 1-based position, e.g. position 0 shows count 1.
            tvDate.text = AppContext.getContext().getString(
                R.string.daily_bonus_signed_count,
                position + 1
            )
            // The final cell gets the gift icon instead of a coin when rewards are shown and it is
            // not type 2. Type 2 items always use the gem drawables. This is a var because the
            // missed-day branch below replaces it.
            var drawable = if (position == itemCount - 1 && needShowReward && item.type != 2) {
                R.drawable.ic_daily_bonus_gift
            } else {
                if (item.type == 2) {
                    R.drawable.ic_daily_bonus_gem
                } else {
                    R.drawable.ic_daily_bonus_coin
                }
            }
            // The same final-cell condition as the icon, so the gift cell shows the platform_yes
            // string instead of a number.
            tvCount.text = if (position == itemCount - 1 && needShowReward && item.type != 2) {
                holder.itemView.context.getString(R.string.platform_yes)
            } else {
                item.count.toString()
            }

            // Branch order matters because received wins over missed and today. E.g. with
            // currentDay 3, unreceived positions 0 and 1 are missed, position 2 is today, and
            // later positions fall to the default branch.
            if (item.isReceived && needShowReward) {
                ivGot.visibility = View.VISIBLE
                ivGift.visibility = View.GONE
                vBack.setBackgroundResource(R.drawable.bg_daily_bonus_gift_not_selected)
            } else if (!item.isReceived && position < currentDay - 1) {
                ivGot.visibility = View.GONE
                ivGift.visibility = View.GONE
                // Missed days switch to the _2 variant of the coin or gem icon, while the final
                // gift cell keeps the gift icon.
                val resId = if (position == itemCount - 1 && needShowReward && item.type != 2) {
                    R.drawable.ic_daily_bonus_gift
                } else {
                    if (item.type == 2) {
                        R.drawable.ic_daily_bonus_gem_2
                    } else {
                        R.drawable.ic_daily_bonus_coin_2
                    }
                }
                drawable = resId
                vBack.setBackgroundResource(R.drawable.bg_daily_bonus_gift_not_selected)
            } else if (position == currentDay - 1 && needShowReward) {
                ivGot.visibility = View.GONE
                // The gift badge appears only when hasGift is set and the cell is not the last
                // one.
                ivGift.visibility = if (item.hasGift && position != itemCount - 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                vBack.setBackgroundResource(R.drawable.bg_daily_bonus_gift_selected)
            } else {
                ivGot.visibility = View.GONE
                ivGift.visibility = if (item.hasGift && position != itemCount - 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                vBack.setBackgroundResource(R.drawable.bg_daily_bonus_gift_not_selected)
            }

            // Type 2 items use their own image view. The other view is hidden so a recycled holder
            // cannot keep showing a stale image.
            if (item.type == 2) {
                ivReward.visibility = View.GONE
                ivRewardGems.visibility = View.VISIBLE
                ivRewardGems.setImageResource(drawable)
            } else {
                ivReward.visibility = View.VISIBLE
                ivRewardGems.visibility = View.GONE
                ivReward.setImageResource(drawable)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
