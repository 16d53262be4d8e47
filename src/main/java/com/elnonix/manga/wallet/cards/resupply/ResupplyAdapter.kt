/*
 * Shows a paged list of resupply cards in a RecyclerView: each card's layout, texts and clickable
 * parts depend on its supplyCard.state, and an empty-state row appears when there is no data.
 * Callers fill the list with setDataList and then add pages with loadMore. The list shows no rows
 * until setDataList has run once. A separate light rebind, triggered by the "updateTimer" payload,
 * refreshes only the countdown text of cards in state 2. Scratch completion, purchase taps and
 * info taps are passed to the ResupplyListener.
 */
package com.elnonix.manga.wallet.cards.resupply

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper as ClickBinder
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.view.EmptyBindingHolder as EmptyViewHolder
import com.elnonix.manga.libbase.view.ScratchTextView
import unnamed.ToastUtils

import com.elnonix.manga.databinding.ItemResupplyCardBinding as ResupplyItemBinding
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding as EmptyStateBinding

class ResupplyAdapter : BaseMoreAdapter() {

    /**
     * Backing list for the content rows; getDataCount and getItem both read it, so a row's
     * position is its index here.
     */
    val items: ArrayList<ModelResupply> = ArrayList()
    var listener: ResupplyListener? = null
    /**
     * Starts true, so the adapter reports zero rows until setDataList clears it; loadMore never
     * changes it.
     */
    var footerHidden = true

    /**
     * Light rebind path: a full bind through super happens unless the first payload's text is
     * "updateTimer" and the holder is a card holder; any other payloads after the first are
     * ignored.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()
            || payloads[0].toString() != "updateTimer"
            || holder !is ResupplyHolder
        ) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val item = items[position]
        // Only state 2 has a running countdown, so every other state leaves the view untouched on
        // a timer tick.
        when (item.supplyCard.state) {
            2 -> {
                val binding = holder.binding
                // A null remaining time counts as 0, which hides the countdown instead of showing
                // a zero value.
                val time = item.supplyCard.millisUntilFinished ?: 0L
                if (time > 0L) {
                    binding.tvNextTime.visibility = View.VISIBLE
                    binding.tvNextTime.text = DateTimeUtils.formatCountdown(item.supplyCard.millisUntilFinished ?: 0L)
                } else {
                    binding.tvNextTime.visibility = View.GONE
                }
            }
        }
    }

    // Nothing at all is listed while footerHidden is set
    override fun getItemCount(): Int {
        // The extra row is added on top of the data rows, for example 3 items give 4 rows; with 0
        // items the single row becomes the empty-state row through getItemViewType.
        return if (footerHidden) 0 else getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With no data, every position is given type 1, and createContentViewHolder turns type 1
        // into the empty-state holder.
        if (getDataCount() == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    /**
     * All data rows share one view type, 0, which createContentViewHolder maps to the card holder.
     */
    override fun getContentItemViewType(position: Int): Int = 0

    override fun getDataCount(): Int = items.size

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 0 builds a card; any other type falls through to the empty-state layout.
        return when (viewType) {
            0 -> {
                ResupplyHolder(ResupplyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                EmptyViewHolder(EmptyStateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /** The first page: the footer row shows from now on. */
    fun setDataList(list: List<ModelResupply>) {
        footerHidden = false
        items.clear()
        items.addAll(list)
        // A full refresh is used because both the row count and the row types can change here, for
        // example from the empty row to real cards.
        notifyDataSetChanged()
    }

    fun loadMore(list: List<ModelResupply>) {
        val count = getDataCount()
        items.addAll(list)
        // The new rows start at the old size, for example 10 existing items plus 5 new ones
        // announce positions 10 through 14.
        notifyItemRangeInserted(count, list.size)
    }

    fun getItem(pos: Int): ModelResupply? {
        // Out-of-range positions, including -1, return null instead of throwing.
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
            binding.tvScratch.reset()
            binding.tvRule.text = item.supplyCard.rule
            // These defaults are applied before the state branch because holders are reused, so
            // each branch only has to change what differs from them.
            binding.tvSlideTips.visibility = View.GONE
            binding.ivInfo.visibility = View.VISIBLE
            binding.clContainer.setOnClickListener(null)
            binding.clContainer.isClickable = false
            // In state 0 the purchase button shows, in state 1 the card can be scratched, in state
            // 2 the card shows notes and an optional countdown, and any other value, including
            // negative ones, gets the plain read-only layout.
            when (item.supplyCard.state) {
                0 -> {
                    binding.tvNextTime.visibility = View.GONE
                    binding.tvTotal.visibility = View.GONE
                    binding.tvPurchase.visibility = View.VISIBLE
                    binding.ivInfo.visibility = View.GONE
                    binding.tvScratch.isEnabled = false
                    ClickBinder.bind(binding.clContainer) {
                        // The card click is bound only for state 0; every bind clears it first,
                        // so a reused holder in another state keeps no stale click. The state is
                        // checked again at click time, so the click does nothing once the item has
                        // left state 0.
                        if (item.supplyCard.state == 0) {
                            ToastUtils.show(R.string.wallet_resupply_lack_coins)
                        }
                    }
                    binding.tvExpireTime.visibility = View.GONE
                }
                1 -> {
                    binding.tvNextTime.visibility = View.GONE
                    binding.tvTotal.visibility = View.VISIBLE
                    // The plural form is chosen from goods cut down to an Int (2.7 picks the form
                    // for 2, null picks the one for 0), while the shown number is formatted from
                    // the full float.
                    binding.tvTotal.text = binding.tvTotal.resources.getQuantityString(
                        R.plurals.won_gems_total,
                        item.supplyCard.goods?.toInt() ?: 0,
                        FormatUtils.formatNumber(item.supplyCard.goods ?: 0f, false)
                    )
                    binding.tvPurchase.visibility = View.GONE
                    binding.tvScratch.isEnabled = true
                    binding.tvScratch.setText(item.supplyCard.notes)
                    // The slide hint shows only when the app-wide flag is set; the reset at the
                    // top of the bind hides it otherwise.
                    if (AppConfig.showScratchHint) {
                        binding.tvSlideTips.visibility = View.VISIBLE
                    }
                    // The listener is replaced on every bind, so it always refers to the item and
                    // position of the current bind.
                    binding.tvScratch.setListener(object : ScratchTextView.ScratchListener {
                        override fun onScratchStart() {
                        }

                        override fun onHintHidden() {
                            binding.tvSlideTips.visibility = View.GONE
                        }

                        // After a full scratch the mask is cleared, the listener gets the item and
                        // the position captured at bind time, and further scratching is turned off
                        // until the next bind.
                        override fun onScratchFinished() {
                            binding.tvScratch.clearMask()
                            listener?.onItemScratched(item, position)
                            binding.tvScratch.isEnabled = false
                        }
                    })
                    binding.tvExpireTime.visibility = View.VISIBLE
                    // The end date is formatted from 1000 ms before expireTimestamp, and a missing
                    // effectiveTime is formatted as 0.
                    binding.tvExpireTime.text = binding.tvExpireTime.context.getString(
                        R.string.period_of_validity_time,
                        DateTimeUtils.formatDate(item.supplyCard.effectiveTime ?: 0L),
                        DateTimeUtils.formatDate(item.expireTimestamp - 1000)
                    )
                }
                2 -> {
                    // The countdown shows only while time remains; the "updateTimer" rebind keeps
                    // this same rule.
                    if ((item.supplyCard.millisUntilFinished
                            ?: 0L) > 0L
                    ) {
                        binding.tvNextTime.visibility = View.VISIBLE
                        binding.tvNextTime.text =
                            DateTimeUtils.formatCountdown(
                                item.supplyCard.millisUntilFinished ?: 0L
                            )
                    } else {
                        binding.tvNextTime.visibility = View.GONE
                    }
                    binding.tvTotal.visibility = View.VISIBLE
                    binding.tvTotal.text = binding.tvTotal.resources.getQuantityString(
                        R.plurals.won_gems_total,
                        item.supplyCard.goods?.toInt() ?: 0,
                        FormatUtils.formatNumber(item.supplyCard.goods ?: 0f, false)
                    )
                    binding.tvPurchase.visibility = View.GONE
                    binding.tvScratch.text = item.supplyCard.notes
                    // The scratch view is made visible through the view's message queue, so this
                    // happens after the bind has returned rather than during it.
                    binding.tvScratch.post {
                        binding.tvScratch.visibility = View.VISIBLE
                    }
                    binding.tvScratch.isEnabled = false
                    binding.tvExpireTime.visibility = View.VISIBLE
                    binding.tvExpireTime.text = binding.tvExpireTime.context.getString(
                        R.string.period_of_validity_time,
                        DateTimeUtils.formatDate(item.supplyCard.effectiveTime ?: 0L),
                        DateTimeUtils.formatDate(item.expireTimestamp - 1000)
                    )
                }
                else -> {
                    binding.tvNextTime.visibility = View.GONE
                    binding.tvTotal.visibility = View.VISIBLE
                    binding.tvTotal.text = binding.tvTotal.resources.getQuantityString(
                        R.plurals.won_gems_total,
                        item.supplyCard.goods?.toInt() ?: 0,
                        FormatUtils.formatNumber(item.supplyCard.goods ?: 0f, false)
                    )
                    binding.tvPurchase.visibility = View.GONE
                    binding.tvScratch.isEnabled = false
                    binding.tvExpireTime.visibility = View.VISIBLE
                    binding.tvExpireTime.text = binding.tvExpireTime.context.getString(
                        R.string.period_of_validity_time,
                        DateTimeUtils.formatDate(item.supplyCard.effectiveTime ?: 0L),
                        DateTimeUtils.formatDate(item.expireTimestamp - 1000)
                    )
                }
            }
            // Bound in every state, but the purchase button is visible only in state 0.
            ClickBinder.bind(binding.tvPurchase) {
                listener?.onNoticeClick()
            }
            // Bound in every state, although state 0 hides the info icon. A null rule is sent as
            // an empty string.
            ClickBinder.bind(binding.ivInfo) {
                // The card's title and rule stand for its target and link (the card answer has neither).
                listener?.onActionClick(item.goodsTitle, item.supplyCard.rule ?: "")
            }
        } else if (holder is EmptyViewHolder) {
            // Empty-state rows get a fixed icon and title and no click handlers.
            holder.binding.ivIcon.setImageResource(R.drawable.ic_wallet_empty)
            holder.binding.tvTitle.setText(R.string.wallet_cards_resupply_empty)
        }
    }

    /**
     * Callbacks from the card rows: scratch completion carries the item and its bound position,
     * and the other two report taps.
     */
    interface ResupplyListener : ItemClickListener<ModelResupply> {
        fun onItemScratched(item: ModelResupply, pos: Int)

        fun onNoticeClick()

        fun onActionClick(item: String, link: String)
    }

    /**
     * Keeps the inflated binding so both bind paths can reach the card's views without looking
     * them up again.
     */
    class ResupplyHolder(val binding: ResupplyItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
