/*
 * Shows reward gifts in a list that allows one selection at a time. setData replaces the gifts and
 * clears the selection. A click marks the tapped gift and repaints the previously selected row
 * through the "updateState" payload. The payload path rebinds only the background, not the whole
 * row. The listener then learns which pager the selection came from, and getSelectItem returns the
 * chosen gift.
 */
package com.elnonix.manga.reward_gift

import ab.NumberFormatter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.RewardGift
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader

class RewardGiftAdapter(
    context: Context,
    private val pagerIndex: Int,
    private val listener: OnGiftSelectListener
) : RecyclerView.Adapter<RewardGiftAdapter.Holder>() {

    interface OnGiftSelectListener {
        fun onGiftSelected(pagerIndex: Int)
    }

    /**
     * 48dp converted to pixels, rounded half up; at density 3 that is 48*3+0.5 = 144.5, truncated
     * to 144. It is passed as a size argument to every cover load.
     */
    private val dp48 = (48 * context.resources.displayMetrics.density + 0.5f).toInt()
    private val inflater = LayoutInflater.from(context)
    private val giftList = mutableListOf<RewardGift>()
    /**
     * -1 means nothing is selected. Only this adapter changes the value, through a click,
     * clearSelectPos or setData.
     */
    var selectPos = -1
        private set

    /**
     * Repaints just the old row with the payload, so its cover and text are not reloaded. Nothing
     * is notified when no row was selected.
     */
    fun clearSelectPos() {
        val pre = selectPos
        selectPos = -1
        if (pre >= 0) {
            notifyItemChanged(pre, "updateState")
        }
    }

    fun getSelectItem(): RewardGift? {
        // The range check turns -1, or any index outside the current list, into null instead of an
        // IndexOutOfBoundsException.
        if (selectPos in 0 until giftList.size) {
            return giftList[selectPos]
        }
        return null
    }

    fun setData(data: List<RewardGift>) {
        giftList.clear()
        giftList.addAll(data)
        // The old index would point at a different gift in the new list, so the selection is
        // cleared before the full refresh.
        selectPos = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(inflater.inflate(R.layout.item_reward_gift, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. Any other payload, or none, falls through to super,
        // which runs the full two-argument bind below.
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState") {
            if (selectPos == position) {
                holder.vGift.setBackgroundResource(R.drawable.bg_reward_gift_item_selected)
            } else {
                holder.vGift.setBackgroundResource(R.color.white_06)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = giftList[position]
        ImageLoader.loadImage(holder.ivCover, item.cover, dp48, 1f, false)
        // Type 1 is priced with the diamond icon and formatNumber(..., true). Every other type
        // gets the score icon and false.
        if (item.type == 1) {
            holder.tvScore.text = NumberFormatter.formatNumber(item.score, true)
            holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reward_diamond, 0, 0, 0)
        } else {
            holder.tvScore.text = NumberFormatter.formatNumber(item.score, false)
            holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reward_score, 0, 0, 0)
        }
        if (selectPos == position) {
            holder.vGift.setBackgroundResource(R.drawable.bg_reward_gift_item_selected)
        } else {
            holder.vGift.setBackgroundResource(R.color.white_06)
        }
        // The clicked view is painted directly instead of being notified, and only the old row
        // goes through notifyItemChanged. Tapping the already selected gift does nothing, so a
        // click never deselects.
        holder.vGift.setOnClickListener(ClickListenerWrapper({
            if (selectPos != position) {
                it.setBackgroundResource(R.drawable.bg_reward_gift_item_selected)
                val pre = selectPos
                selectPos = position
                if (pre >= 0) {
                    notifyItemChanged(pre, "updateState")
                }
                // Only pagerIndex is reported, not the gift. The receiver is expected to call
                // getSelectItem to find out which one was chosen.
                listener.onGiftSelected(pagerIndex)
            }
        }, holder.vGift))
    }

    override fun getItemCount(): Int {
        return giftList.size
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so a layout without these ids throws when the holder is created.
         */
        val vGift: View = itemView.findViewById<View>(R.id.ll_gift)!!
        val ivCover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val tvScore: TextView = itemView.findViewById<TextView>(R.id.tv_score)!!
    }
}
