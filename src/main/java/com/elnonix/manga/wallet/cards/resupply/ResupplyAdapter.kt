package com.elnonix.manga.wallet.cards.resupply

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ClickBinder
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.view.ScratchTextView

import databinding.ResupplyItemBinding
import databinding.EmptyStateBinding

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
        val item = items[position]
        when (item.detail.state) {
            2 -> {
                val binding = holder.binding
                // A null countdown counts as 0, which hides the countdown view.
                val time = item.detail.countdown ?: 0L
                if (time > 0L) {
                    binding.tvCountdown.visibility = View.VISIBLE
                    binding.tvCountdown.text = DateTimeUtils.formatCountdown(item.detail.countdown ?: 0L)
                } else {
                    binding.tvCountdown.visibility = View.GONE
                }
            }
        }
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

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ResupplyHolder(ResupplyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                EmptyViewHolder(EmptyStateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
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

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResupplyHolder) {
            val item = items[position]
            val binding = holder.binding
            // Reset the scratch layer left over from a previously bound item
            with(binding.tvScratch) {
                path.reset()
                erasePath.reset()
                scratchX = 0f
                scratchY = 0f
                invalidate()
                rate = 0f
                // The scratch progress and mask are cleared before initPath rebuilds the path for
                // the new item.
                threshold = 0
                maskCanvas?.drawColor(0, PorterDuff.Mode.CLEAR)
                initPath()
            }
            binding.tvTitle.text = item.detail.title
            // These defaults are set on every bind because holders are reused. Each state below
            // overrides what it needs.
            binding.scratchHint.visibility = View.GONE
            binding.ivAction.visibility = View.VISIBLE
            when (item.detail.state) {
                0 -> {
                    binding.tvCountdown.visibility = View.GONE
                    binding.tvAmount.visibility = View.GONE
                    binding.tvNotice.visibility = View.VISIBLE
                    binding.ivAction.visibility = View.GONE
                    binding.tvScratch.isEnabled = false
                    ClickBinder.bind(binding.clCard) {
                        // The card click is bound only for state 0 and not cleared in other
                        // states. A reused holder can keep this listener, so the state is checked
                        // again at click time, and the click then does nothing unless the item is
                        // still in state 0.
                        if (item.detail.state == 0) {
                            com.elnonix.manga.libbase.view.ToastUtils.show(R.string.wallet_resupply_lack_coins)
                        }
                    }
                    binding.tvTime.visibility = View.GONE
                }
                1 -> {
                    binding.tvCountdown.visibility = View.GONE
                    binding.tvAmount.visibility = View.VISIBLE
                    binding.tvAmount.text = binding.tvAmount.resources.getQuantityString(
                        R.plurals.wallet_resupply_line,
                        item.detail.amount?.toInt() ?: 0,
                        FormatUtils.formatNumber(item.detail.amount?.toFloat() ?: 0f, false)
                    )
                    binding.tvNotice.visibility = View.GONE
                    binding.tvScratch.isEnabled = true
                    binding.tvScratch.setText(item.detail.reward)
                    if (AppConfig.showScratchHint) {
                        binding.scratchHint.visibility = View.VISIBLE
                    }
                    binding.tvScratch.setListener(object : ScratchTextView.ScratchListener {
                        override fun onScratchStart() {
                        }

                        override fun onHintHidden() {
                            binding.scratchHint.visibility = View.GONE
                        }

                        // The position is the one captured at bind time. Disabling the view stops
                        // a second finish on the same card.
                        override fun onScratchFinished() {
                            ScratchTextView.clearMask(binding.tvScratch)
                            listener?.onItemScratched(item, position)
                            binding.tvScratch.isEnabled = false
                        }
                    })
                    binding.tvTime.visibility = View.VISIBLE
                    binding.tvTime.text = binding.tvTime.context.getString(
                        R.string.wallet_resupply_tip,
                        DateTimeUtils.formatDate(item.detail.startTime ?: 0L),
                        DateTimeUtils.formatDate(item.expireTime - 1000)
                    )
                }
                2 -> {
                    // A null or non-positive countdown hides the countdown view, matching the
                    // partial update above.
                    if ((item.detail.countdown
                            ?: 0L) > 0L
                    ) {
                        binding.tvCountdown.visibility = View.VISIBLE
                        binding.tvCountdown.text =
                            DateTimeUtils.formatCountdown(
                                item.detail.countdown ?: 0L
                            )
                    } else {
                        binding.tvCountdown.visibility = View.GONE
                    }
                    binding.tvAmount.visibility = View.VISIBLE
                    binding.tvAmount.text = binding.tvAmount.resources.getQuantityString(
                        R.plurals.wallet_resupply_line,
                        item.detail.amount?.toInt() ?: 0,
                        FormatUtils.formatNumber(item.detail.amount?.toFloat() ?: 0f, false)
                    )
                    binding.tvNotice.visibility = View.GONE
                    binding.tvScratch.text = item.detail.reward
                    // Visibility is set in a posted runnable, so it changes after the current
                    // message, not during this bind.
                    binding.tvScratch.post {
                        binding.tvScratch.visibility = View.VISIBLE
                    }
                    binding.tvScratch.isEnabled = false
                    binding.tvTime.visibility = View.VISIBLE
                    binding.tvTime.text = binding.tvTime.context.getString(
                        R.string.wallet_resupply_tip,
                        DateTimeUtils.formatDate(item.detail.startTime ?: 0L),
                        DateTimeUtils.formatDate(item.expireTime - 1000)
                    )
                }
                else -> {
                    binding.tvCountdown.visibility = View.GONE
                    binding.tvAmount.visibility = View.VISIBLE
                    binding.tvAmount.text = binding.tvAmount.resources.getQuantityString(
                        R.plurals.wallet_resupply_line,
                        item.detail.amount?.toInt() ?: 0,
                        FormatUtils.formatNumber(item.detail.amount?.toFloat() ?: 0f, false)
                    )
                    binding.tvNotice.visibility = View.GONE
                    binding.tvScratch.isEnabled = false
                    binding.tvTime.visibility = View.VISIBLE
                    binding.tvTime.text = binding.tvTime.context.getString(
                        R.string.wallet_resupply_tip,
                        DateTimeUtils.formatDate(item.detail.startTime ?: 0L),
                        DateTimeUtils.formatDate(item.expireTime - 1000)
                    )
                }
            }
            ClickBinder.bind(binding.tvNotice) {
                listener?.onNoticeClick()
            }
            ClickBinder.bind(binding.ivAction) {
                // The target id is passed as the first argument, named item in the interface.
                listener?.onActionClick(item.targetId, item.link)
            }
        } else if (holder is EmptyViewHolder) {
            holder.binding.ivEmpty.setImageResource(R.drawable.ic_wallet_empty)
            holder.binding.tvEmpty.setText(R.string.wallet_cards_resupply_empty)
        }
    }

    /**
     * Callbacks for the resupply list. onItemScratched fires once the scratch layer is finished.
     */
    interface ResupplyListener : ItemClickListener<ModelResupply> {
        fun onItemScratched(item: ModelResupply, pos: Int)

        fun onNoticeClick()

        fun onActionClick(item: String, link: String)
    }

    /**
     * Holds the inflated item binding so binds reach views without lookups.
     */
    class ResupplyHolder(val binding: ResupplyItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
