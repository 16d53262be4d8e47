/*
 * Lists the user's ticket groups, one card per group, with paging and an empty state. setData must
 * come first: it clears footerHidden and replaces the rows, addData appends later pages with a
 * range insert, and clear returns to the hidden state. Binding picks between a comic-bound and a
 * general ticket layout, and card taps go to listener with an identifier built from the 1-based
 * row number. When a loaded page is empty, the one extra row from getItemCount is drawn as the
 * empty-state holder.
 */
package com.elnonix.manga.wallet.ticket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.databinding.ItemTicketBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding

class TicketAdapter() : BaseMoreAdapter() {
    val items = mutableListOf<ModelTicketGroup>()
    var listener: OnTicketClickListener? = null

    /** True until the first page arrives: no rows, not even the empty row. */
    var footerHidden = true

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getContentItemViewType(position: Int): Int {
        return 0
    }

    /** A first page replaces the rows. */
    fun setData(list: List<ModelTicketGroup>) {
        footerHidden = false
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** A further page is appended after the rows already listed. */
    fun addData(list: List<ModelTicketGroup>) {
        // Taken before appending so the notified range starts right after the old rows: with 10
        // rows and 5 new ones, positions 10 to 14 are reported.
        val start = getDataCount()
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Back to the state before the first page. */
    fun clear() {
        footerHidden = true
        items.clear()
        notifyDataSetChanged()
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TicketViewHolder) {
            val item = items[position]
            var titleText = item.name ?: ""
            val coverUrl: String?
            val context = holder.itemView.context
            // Tickets bound to a comic show its cover; generic tickets use the default icon.
            val label = if (item.mangaId?.isBlank() == false) {
                coverUrl = item.cover ?: ""
                holder.binding.tvUse.visibility = View.VISIBLE
                R.string.ticket_label_comic
            } else {
                titleText = context.getString(R.string.ticket_any_comic)
                coverUrl = "res:///" + R.drawable.ic_empty_list
                holder.binding.tvUse.visibility = View.GONE
                R.string.ticket_label_general
            }

            holder.binding.apply {
                ImageLoader.loadImage(
                    ivCover,
                    coverUrl,
                    true
                )

                tvName.text = titleText
                tvLabel.setText(label)
                // accountGoods picks the plural form and is also the number shown.
                tvCount.text = context.resources.getQuantityString(
                    R.plurals.ticket_count,
                    item.accountGoods,
                    item.accountGoods
                )

                // No expiry time hides the line; otherwise it tells how many tickets expire and
                // when.
                if (item.expireTimestamp == 0L) {
                    // INVISIBLE rather than GONE keeps the room the line takes in the card, so
                    // only its text disappears.
                    tvExpireTime.visibility = View.INVISIBLE
                } else {
                    tvExpireTime.visibility = View.VISIBLE
                    // nearExpireGoods chooses the plural and fills the count, and the formatted
                    // expiry date is the second format argument.
                    tvExpireTime.text = context.resources.getQuantityString(
                        R.plurals.ticket_expire,
                        item.nearExpireGoods,
                        item.nearExpireGoods,
                        DateTimeUtils.formatDate(item.expireTimestamp)
                    )
                }

                ViewClickHelper.click(clTicket) {
                    listener?.run {
                        onItemClick(
                            item,
                            StringBuilder("2.34.2.")
                                .append(position + 1)
                                .toString(),
                            ""
                        )
                    }
                }

                ViewClickHelper.click(tvUse) {
                    listener?.run {
                        onPossibleClick(
                            item,
                            "2.34.3." + (position + 1)
                        )
                    }
                }
            }

        } else if (holder is EmptyHolder) {
            holder.binding.apply {
                ivIcon.setImageResource(R.drawable.ic_empty_list)
                tvTitle.setText(R.string.ticket_none)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row follows the data: 3 groups give 4 rows, and an empty first page gives 1
        // row, which getItemViewType marks as type 1.
        return if (footerHidden) 0 else getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TicketViewHolder(
                ItemTicketBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            EmptyHolder(
                LayoutRecordDataEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    class TicketViewHolder(val binding: ItemTicketBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: LayoutRecordDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adds a second callback for the use button, which is shown only on comic-bound tickets.
     */
    interface OnTicketClickListener : ItemClickListener<ModelTicketGroup> {
        fun onPossibleClick(item: ModelTicketGroup, mdl: String)
    }
}
