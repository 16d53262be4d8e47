/*
 * Shows a user's ticket records in a paged list built on BaseMoreAdapter, with one row per
 * TicketRecord plus one extra row. Callers load the first page with setData, append later pages
 * with addData and call loadFail after a failed request. The list reports no rows at all until
 * setData clears isInit, and after that the extra row becomes an empty-state view whenever no
 * records are held.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.view.ExpandableTextView
import app.common.core.model.pay.TicketRecord
import com.elnonix.manga.libbase.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyTicketAdapter(context:Context) :BaseMoreAdapter(context){

    /**
     * A data row's adapter position is its index in this list, so the list should change only
     * through setData or addData, which notify the adapter.
     */
    val mTicketRecordList = ArrayList<TicketRecord>()

    val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * While this is true the adapter reports zero rows, so even the empty view stays hidden until
     * a first page arrives.
     */
    private var isInit = true

    /**
     * Cover width of 48dp in pixels, rounded to the nearest pixel; for example, density 2.75 gives
     * 132.5, which becomes 132.
     */
    var width = (48 * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun getDataCount(): Int {
        return mTicketRecordList.size
    }

    override fun getItemCount(): Int {
        // One row beyond the data, so an empty list still has a single row at position 0.
        return if (isInit) 0 else getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 2 marks the empty-state row, and onCreateHolder sends every type other than 1 to
        // the empty layout.
        return if (getDataCount() == 0) {
            2
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemType(position: Int): Int {
        return 1
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = mLayoutInflater.inflate(R.layout.item_ticket, parent, false)
                Holder(view)
            }
            else -> {
                val view = mLayoutInflater.inflate(R.layout.layout_data_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Holder -> {
                val ticketItem = mTicketRecordList[position]
                ImageLoader.loadImage(
                    holder.ivCover,
                    ticketItem.mangaCover?: "",
                    width,
                    0.75f,
                    false
                )
                // Date reads expireTime as epoch milliseconds.
                holder.tvTime.text = holder.itemView.context.getString(
                    R.string.expiration_date_start,
                    mFormat.format(Date(ticketItem.expireTime)))
                // Type 1 is a general free ticket with a fixed name and text; any other type shows
                // the manga's own name, or a blank name when it is null.
                if (ticketItem.ticketType == 1) {
                    holder.tvName.text = holder.itemView.context.getString(R.string.free_ticket)
                    holder.tvDescription.text = holder.itemView.context.getString(R.string.ticket_consumed_general_tips_info)
                } else {
                    holder.tvName.text = ticketItem.mangaName ?: ""
                    holder.tvDescription.text = holder.itemView.context.getString(R.string.ticket_consumed_tips_info)
                }

                holder.tvCount.text = "${ticketItem.count}"
            }
        }
    }

    fun setData(ticketRecordList: List<TicketRecord>) {
        mTicketRecordList.clear()
        mTicketRecordList.addAll(ticketRecordList)
        isInit = false
        notifyDataSetChanged()
    }

    fun addData(ticketRecordList: List<TicketRecord>) {
        val startPos = getDataCount()
        mTicketRecordList.addAll(ticketRecordList)
        // With no records, the only row was the empty view at position 0, so a range insert would
        // leave it in place; a full refresh redraws that row as data instead.
        if (startPos == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(startPos, ticketRecordList.size)
        }
    }

    fun loadFail() {
        // Pages that already loaded are kept; only an empty list goes back to reporting zero rows.
        if (getDataCount() == 0) {
            isInit = true
            notifyDataSetChanged()
        }
    }

    class Holder(itemView:View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val tvDescription: ExpandableTextView = itemView.findViewById(R.id.tv_description)
    }
}
