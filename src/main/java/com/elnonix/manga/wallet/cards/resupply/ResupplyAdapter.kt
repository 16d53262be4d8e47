package com.elnonix.manga.wallet.cards.resupply

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ab.NumberFormatter
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemResupplyCardBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.view.ScratchTextView
import unnamed.FormatUtil
import unnamed.setClickCallback

/**
 * The resupply cards held. State 0 is a card not bought yet (buy button), 1 can be scratched, 2
 * waits for its next scratch (countdown); any other state shows the total won, scratch off.
 */
class ResupplyAdapter : BaseMoreAdapter() {

    val items: ArrayList<ModelResupply> = ArrayList()
    var listener: ResupplyListener? = null
    var footerHidden = true

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only an "updateTimer" payload on a ResupplyHolder refreshes the countdown in place. An
        // empty payload list, any other payload or the empty-state holder falls back to a full
        // bind.
        if (payloads.isEmpty()
            || payloads[0].toString() != "updateTimer"
            || holder !is ResupplyHolder
        ) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val detail = items[position].supplyCard
        if (detail.state == 2) showCountdown(holder.binding, detail)
    }

    // Nothing at all is listed while footerHidden is set
    override fun getItemCount(): Int {
        // The extra row is the footer. For example, three items give four rows.
        return if (footerHidden) 0 else getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With no data every position reports type 1. Any type other than 0 inflates the
        // empty-state holder.
        if (getDataCount() == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun getContentItemViewType(position: Int): Int = 0

    override fun getDataCount(): Int = items.size

    fun setDataList(list: List<ModelResupply>) {
        footerHidden = false
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun loadMore(list: List<ModelResupply>) {
        val count = itemCount
        items.addAll(list)
        notifyItemRangeInserted(count, list.size)
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ResupplyHolder(ItemResupplyCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> EmptyHolder(LayoutDataEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Returns null for any position outside items, including the footer row.
     */
    fun getItem(pos: Int): ModelResupply? {
        if (pos < 0 || pos >= items.size) {
            return null
        }
        return items[pos]
    }

    private fun showCountdown(binding: ItemResupplyCardBinding, detail: ModelResupplyDetail) {
        // A null or non-positive countdown hides the countdown view.
        val left = detail.millisUntilFinished ?: 0L
        if (left > 0L) {
            binding.tvNextTime.visibility = View.VISIBLE
            binding.tvNextTime.text = FormatUtil.formatCountdown(left)
        } else {
            binding.tvNextTime.visibility = View.GONE
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResupplyHolder) {
            val item = items[position]
            val detail = item.supplyCard
            val binding = holder.binding
            val context = binding.root.context
            // Reset the scratch layer left over from a previously bound item
            binding.tvScratch.reset()
            binding.tvRule.text = detail.rule
            // Defaults for every bind are tips hidden and info shown.
            binding.tvSlideTips.visibility = View.GONE
            binding.ivInfo.visibility = View.VISIBLE
            val total = detail.goods ?: 0f
            val validity = context.getString(
                R.string.period_of_validity_time,
                FormatUtil.formatDate(detail.effectiveTime ?: 0L),
                FormatUtil.formatDate(item.expireTimestamp - 1000L)
            )
            if (detail.state == 0) {
                binding.tvNextTime.visibility = View.GONE
                binding.tvTotal.visibility = View.GONE
                binding.tvPurchase.visibility = View.VISIBLE
                binding.ivInfo.visibility = View.GONE
                binding.tvScratch.isEnabled = false
                binding.tvExpireTime.visibility = View.GONE
                binding.clContainer.setClickCallback { listener?.onPurchaseClick() }
            } else {
                binding.tvTotal.visibility = View.VISIBLE
                binding.tvTotal.text = context.resources.getQuantityString(
                    R.plurals.won_gems_total, total.toInt(), NumberFormatter.format(total, false)
                )
                binding.tvPurchase.visibility = View.GONE
                binding.tvScratch.text = detail.notes
                binding.tvExpireTime.visibility = View.VISIBLE
                binding.tvExpireTime.text = validity
                when (detail.state) {
                    1 -> {
                        binding.tvNextTime.visibility = View.GONE
                        binding.tvScratch.isEnabled = true
                        binding.tvSlideTips.visibility = View.VISIBLE
                        binding.tvScratch.setListener(object : ScratchTextView.ScratchListener {
                            override fun onScratchStart() {
                            }

                            override fun onHintHidden() {
                                binding.tvSlideTips.visibility = View.GONE
                            }

                            // The position is the one captured at bind time. Disabling the view
                            // stops a second finish on the same card.
                            override fun onScratchFinished() {
                                binding.tvScratch.isEnabled = false
                                listener?.onItemScratched(item, position)
                            }
                        })
                    }
                    2 -> {
                        showCountdown(binding, detail)
                        binding.tvScratch.isEnabled = false
                    }
                    else -> {
                        binding.tvNextTime.visibility = View.GONE
                        binding.tvScratch.isEnabled = false
                    }
                }
            }
            binding.tvPurchase.setClickCallback { listener?.onPurchaseClick() }
            binding.ivInfo.setClickCallback { listener?.onInfoClick(item) }
        } else if (holder is EmptyHolder) {
            holder.binding.tvError.setText(R.string.oop_nothing_here)
        }
    }

    /**
     * Callbacks for the resupply list. onItemScratched fires once the scratch layer is finished.
     */
    interface ResupplyListener {
        fun onItemScratched(item: ModelResupply, pos: Int)

        fun onPurchaseClick()

        fun onInfoClick(item: ModelResupply)
    }

    /**
     * Holds the inflated item binding so binds reach views without lookups.
     */
    class ResupplyHolder(val binding: ItemResupplyCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)
}
