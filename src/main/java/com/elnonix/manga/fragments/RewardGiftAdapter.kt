/*
 * Shows one page of reward gifts as a single-selection list and reports each pick to a listener
 * along with this page's index. setData replaces the list and clears the selection. A click stores
 * the new position in selectPos and repaints the clicked view at once. The previously selected row
 * is repainted through an "updateState" payload, which the payload overload of onBindViewHolder
 * handles by changing only the background. Callers read the choice with getSelectItem or
 * getSelectPos and can drop it with clearSelectPos.
 */
package com.elnonix.manga.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.image.loader.loadCover
import lib.manga.app.base.model.GiftItem
import ja.ClickListenerWrapper
import ab.NumberFormatter
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R

class RewardGiftAdapter(
    context: Context,
    private val pagerIndex: Int,
    private val listener: OnGiftSelectedListener
) : RecyclerView.Adapter<RewardGiftAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)
    private val giftList = arrayListOf<GiftItem>()
    /**
     * 48dp in pixels, rounded to nearest: density 2.75 gives 132.5, truncated to 132, and 1.5
     * gives 72.5, truncated to 72.
     */
    private val dp48 = (context.resources.displayMetrics.density * 48.0f + 0.5f).toInt()
    /**
     * Selected adapter position, or -1 when nothing is selected.
     */
    private var selectPos = -1

    override fun getItemCount(): Int {
        return giftList.size
    }

    /**
     * The range check rejects both -1 and a position past the end, returning null for either.
     */
    fun getSelectItem(): GiftItem? = if (selectPos in 0..giftList.size - 1) {
        giftList[selectPos]
    } else null

    fun getSelectPos(): Int = selectPos

    fun setData(data: List<GiftItem>) {
        giftList.clear()
        giftList.addAll(data)
        selectPos = -1
        notifyDataSetChanged()
    }

    fun clearSelectPos() {
        val pos = selectPos
        selectPos = -1
        if (pos >= 0) {
            // The payload rebind touches only the background of the previously selected row.
            notifyItemChanged(pos, "updateState")
        }
    }

    interface OnGiftSelectedListener {
        fun onGiftSelected(pagerIndex: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val vGift: View = view.findViewById(R.id.ll_gift)
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
        val tvScore: TextView = view.findViewById(R.id.tv_score)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = inflater.inflate(R.layout.item_reward_gift, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        when {
            // Only the first payload is checked; any other payload, or none, falls back to a full
            // bind through the two-argument overload.
            payloads.isNotEmpty() && payloads[0].toString() == "updateState" -> {
                if (selectPos == position) {
                    holder.vGift.setBackgroundResource(R.drawable.bg_gift_reward_select)
                } else {
                    holder.vGift.setBackgroundResource(R.color.transparent)
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = giftList[position]
        holder.ivCover.loadCover(
            item.cover,
            dp48,
            dp48,
            isWebp = false
        )
        // Type 1 gifts show the gold icon and format their price with true; all other types show
        // the coin icon.
        if (item.type == 1) {
            holder.tvScore.text = NumberFormatter.format(item.price, true)
            holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_gift_reward_gold_small,
                0,
                0,
                0
            )
        } else {
            holder.tvScore.text = NumberFormatter.format(item.price, false)
            holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_gift_reward_coin_small,
                0,
                0,
                0
            )
        }
        if (selectPos == position) {
            holder.vGift.setBackgroundResource(R.drawable.bg_gift_reward_select)
        } else {
            holder.vGift.setBackgroundResource(R.color.transparent)
        }
        // Clicking the gift that is already selected does nothing; otherwise the listener receives
        // pagerIndex rather than the position.
        holder.vGift.setOnClickListener(ClickListenerWrapper {
            if (selectPos != position) {
                // Painted directly instead of through notifyItemChanged, so the clicked row is not
                // rebound.
                it.setBackgroundResource(R.drawable.bg_gift_reward_select)
                val last = selectPos
                selectPos = position
                if (last >= 0) {
                    notifyItemChanged(last, "updateState")
                }
                listener.onGiftSelected(pagerIndex)
            }
        })
    }
}
