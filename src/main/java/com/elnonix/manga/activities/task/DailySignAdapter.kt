/*
 * Shows a grid of daily sign-in rewards, one cell per SignItem, with a day label, a reward image
 * and claimed/unclaimed markers. The list is replaced wholesale by setData or emptied by clear,
 * and each cell reports taps through listener only while its item is not yet claimed.
 */
package com.elnonix.manga.activities.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDailySignBinding
import ja.ClickListenerWrapper
import shared.app.base.common.OnItemClickListener
import shared.app.base.feature.task.SignItem
import media.image.fresco.drawee.view.ext.loadImage

class DailySignAdapter(context: Context) : RecyclerView.Adapter<DailySignAdapter.Holder>() {

    /**
     * Kept from the constructor's context so that every view holder inflates with the same
     * inflater.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<SignItem>()
    /**
     * 64dp converted to pixels and rounded, e.g. density 3.0 gives 192.5 → 192; this is passed as
     * the image load width.
     */
    private val width = (context.resources.displayMetrics.density * 64.0f + 0.5f).toInt()
    var listener: OnItemClickListener<SignItem>? = null

    class Holder(var binding: ItemDailySignBinding) :
            RecyclerView.ViewHolder(binding.root)

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<SignItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDailySignBinding.bind(inflater.inflate(R.layout.item_daily_sign, parent, false))
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            // Day labels come from the position, not the item, so the first cell reads day 1.
            tvDay.text = holder.itemView.context.getString(R.string.daily_reward_tip, position + 1)
            ivReward.loadImage(item.imageUrl(), width, 1.3f, false)
            // A status of 1 marks the item claimed; the same value suppresses click tracking
            // below.
            ivClaimed.visibility = if (item.status() == 1) View.VISIBLE else View.GONE
            tvUnclaimed.visibility = if (item.claimTime() != 0L) View.GONE else View.VISIBLE
        }

        // Captures this bind's item and position; a recycled holder gets a fresh listener on
        // rebind.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            if (item.status() != 1) {
                listener?.trackClick(item, "2.47.17.${position + 1}")
            }
        })
    }
}
