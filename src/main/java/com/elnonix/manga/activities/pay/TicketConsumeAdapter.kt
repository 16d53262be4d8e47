/*
 * Binds ticket orders to list rows for the ticket screen, on top of BaseMoreAdapter's paging. Rows
 * come from mTicketRecordList, which setData replaces and addData extends. isInit keeps the list
 * at zero rows until the first setData, and puts it back to zero when loadFail finds the list
 * empty. Once loaded, the count is one more than the number of records, and with no records that
 * single row takes view type 2. Each record row shows a cover, a ticket count and the expiry time
 * when expired, plus a name and description chosen by ticket type.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.view.ExpandableTextView
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import com.elnonix.manga.libbase.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TicketConsumeAdapter(context: Context) : BaseMoreAdapter(context) {
    private val mTicketRecordList = mutableListOf<CoinsRecordItem>()
    private var isInit = true
    /**
     * Converts 48dp to pixels, rounded by adding 0.5 before truncating. At density 3.0, 48 * 3.0 +
     * 0.5 = 144.5, which gives 144.
     */
    private var width =
        (48 * context.resources.displayMetrics.density + 0.5f).toInt()
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun getItemViewType(position: Int): Int {
        return if (getDataCount() == 0) {
            // With no records, the only row (the + 1 in getItemCount) is the empty placeholder.
            2
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemType(position: Int): Int {
        return 1
    }

    override fun getItemCount(): Int {
        // The + 1 adds a row after the records, so 10 records give a count of 11.
        return if (isInit) 0 else getDataCount() + 1
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1, the record type from getItemType, gets the empty layout.
        return if (viewType != 1) {
            EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_data_empty, parent, false))
        } else {
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_expired, parent, false))
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            // position indexes the records directly, so record rows sit at positions 0 to
            // getDataCount() - 1.
            val item = mTicketRecordList[position]
            // An orderClass of 1 takes the manga name, and every other value takes the novel name.
            val title = if (item.orderClass == 1) {
                item.info?.mangaName
            } else {
                item.info?.novelName
            }
            holder.ivType.isSelected = item.isExpire
            holder.tvCount.text = item.ticketGoods.toString()
            ImageLoader.loadImage(holder.ivCover, item.info?.mangaCover ?: "", width, 0.75f, false)
            if (item.isExpire) {
                holder.tvTime.text = holder.itemView.context.getString(
                    R.string.expired_on,
                    mFormat.format(Date(item.info?.expireTime ?: 0))
                )
                holder.tvTime.visibility = View.VISIBLE
            } else {
                holder.tvTime.visibility = View.GONE
            }
            // The == 1 check also proves that info is non-null, which allows the plain item.info
            // access below.
            if (item.info?.ticketType == 1) {
                holder.tvName.text = holder.itemView.context.getString(R.string.ticket_series)
                if (item.isExpire) {
                    holder.tvDescription.setText(
                        holder.itemView.context.getString(R.string.ticket_consumed_general_tips_info))
                } else {
                    holder.tvDescription.setText(
                        holder.itemView.context.getString(
                            R.string.ticket_series_active,
                            item.info.chapterName ?: "",
                            title ?: ""
                        ) + "\n" + holder.itemView.context.getString(R.string.ticket_consumed_general_tips_info))
                }
            } else {
                holder.tvName.text = title ?: ""
                holder.tvDescription.setText(
                    holder.itemView.context.getString(R.string.ticket_consumed_tips_info))
            }
        }
    }

    fun setData(data: MutableList<CoinsRecordItem>) {
        mTicketRecordList.clear()
        mTicketRecordList.addAll(data)
        isInit = false
        notifyDataSetChanged()
    }

    fun addData(data: MutableList<CoinsRecordItem>) {
        val start = getDataCount()
        mTicketRecordList.addAll(data)
        // Inserts at the old count. With 10 records and 5 new ones, positions 10 to 14 are added
        // and the extra row moves to 15.
        notifyItemRangeInserted(start, data.size)
    }

    fun loadFail() {
        if (getDataCount() == 0) {
            // Only an empty list goes back to zero rows. A failure with records already loaded
            // leaves them shown.
            isInit = true
            notifyDataSetChanged()
        }
    }

    override fun getDataCount(): Int {
        return mTicketRecordList.size
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val tvName: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val tvTime: TextView = itemView.findViewById<TextView>(R.id.tv_time)!!
        val tvCount: TextView = itemView.findViewById<TextView>(R.id.tv_count)!!
        val tvDescription: ExpandableTextView = itemView.findViewById<ExpandableTextView>(R.id.tv_description)!!
        val ivType: ImageView = itemView.findViewById<ImageView>(R.id.tv_type)!!
    }
}
