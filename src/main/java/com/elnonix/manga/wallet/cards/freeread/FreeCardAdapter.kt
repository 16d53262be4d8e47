/*
 * Lists free reading cards in a RecyclerView built on BaseMoreAdapter. setNewData replaces the
 * list and makes rows appear, and addData appends a page and notifies only the inserted range.
 * Each card row shows its title, reading-time label, expiry, claim time and count, and tapping use
 * reports the card to listener and payload. readingTimeLabel is a static helper that builds the
 * duration wording from resources.
 */
package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFreeCardBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.DialogBuilder
import unnamed.TimeDuration
import unnamed.setClickCallback

/**
 * The free-to-read cards held: nothing until the first page arrives, then the cards plus the
 * footer row (the empty view when there are none).
 */
class FreeCardAdapter : BaseMoreAdapter() {

    @JvmField
    val items = ArrayList<ModelFreeCard>()

    /**
     * Starts true, which keeps getItemCount at 0; in the code here only setNewData clears it.
     */
    var isEnd = true

    /** Called with the card whose use button was tapped. */
    var listener: ((ModelFreeCard) -> Unit)? = null

    /** A card's action (type 2: its use button), with the card and its row. */
    var payload: ((Int, ModelFreeCard?, Int) -> Unit)? = null

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getItemCount(): Int {
        // One row beyond the data, for example 3 cards give 4 rows, and no cards give the single
        // row.
        return if (isEnd) 0 else getDataCount() + 1
    }

    /**
     * Every card row uses type 0, the type createContentViewHolder inflates as a card.
     */
    override fun getContentItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // With no cards every position gets type 1, which createContentViewHolder turns into an
        // EmptyHolder.
        return if (getDataCount() == 0) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Replaces the whole list and clears isEnd, so this call is what first makes any rows count.
     */
    fun setNewData(list: List<ModelFreeCard>) {
        isEnd = false
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<ModelFreeCard>) {
        // The size before appending is the position of the first new row.
        val count = getDataCount()
        items.addAll(list)
        notifyItemRangeInserted(count, list.size)
    }

    override fun createContentViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == 0) {
            val item = ItemFreeCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CardViewHolder(item)
        } else {
            EmptyHolder(LayoutDataEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    class CardViewHolder(val binding: ItemFreeCardBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardViewHolder) {
            // position indexes items directly, so card rows are expected at positions 0 to size-1.
            val item = items[position]
            val b = holder.binding
            val res = b.root.context.resources
            b.tvTitle.text = item.goodsTitle
            b.tvLabel.text = readingTimeLabel(res, item)
            if (DialogBuilder.isNeverExpire(item.expireTimestamp)) {
                // INVISIBLE rather than GONE keeps the expiry line's space in the layout.
                b.tvExpireTime.visibility = View.INVISIBLE
            } else {
                b.tvExpireTime.visibility = View.VISIBLE
                b.tvExpireTime.text = b.root.context.getString(R.string.expire_time, DialogBuilder.formatTime(item.expireTimestamp))
            }
            b.tvClaimTime.text = b.root.context.getString(R.string.claim_time, DialogBuilder.formatTime(item.gainTime))
            // A missing or non-positive count is displayed as "1".
            val num = item.accountGoods ?: 0
            b.tvCount.text = if (num > 0) num.toString() else "1"
            // The tap reports the card to both callbacks, and position is the value captured at
            // bind time, not re-read on tap.
            b.tvUse.setClickCallback {
                listener?.invoke(item)
                payload?.invoke(2, item, position)
            }
        } else if (holder is EmptyHolder) {
            holder.binding.tvError.setText(R.string.oop_nothing_here)
        }
    }

    companion object {
        /**
         * The card's reading time in its largest whole unit; accountType 9 cards are for one comic
         * and name it.
         */
        @JvmStatic
        fun readingTimeLabel(res: android.content.res.Resources, item: ModelFreeCard): String {
                // A null timestamp is treated as 0.
                val span = TimeDuration.of(item.timestamp ?: 0L)
                // Unit codes are 1 for days, 2 for hours and 3 for minutes, taken from the first
                // nonzero of days and hours, else minutes; for example days 0 and hours 5 give
                // count 5 with code 2.
                val (count, unit) = when {
                    span.days > 0 -> span.days to 1
                    span.hours > 0 -> span.hours to 2
                    else -> span.minutes to 3
                }
                // count is both the plural quantity and a format argument, and type 9 labels also
                // take mangaName as the first argument.
                return if (item.accountType == 9) {
                    when (unit) {
                        2 -> res.getQuantityString(R.plurals.free_card_exclusive_warn_hour, count, item.mangaName, count)
                        3 -> res.getQuantityString(R.plurals.free_card_exclusive_warn_min, count, item.mangaName, count)
                        else -> res.getQuantityString(R.plurals.free_card_exclusive_warn_day, count, item.mangaName, count)
                    }
                } else {
                    when (unit) {
                        2 -> res.getQuantityString(R.plurals.free_card_universal_warn_hour, count, count)
                        3 -> res.getQuantityString(R.plurals.free_card_universal_warn_min, count, count)
                        else -> res.getQuantityString(R.plurals.free_card_universal_warn_day, count, count)
                    }
                }
        }
    }
}
