/*
 * Shows a paged list of gem-spending records in a RecyclerView, built on BaseMoreAdapter's count
 * and view-type hooks. Records live in one list that setData replaces and addData extends, and
 * until the first setData the adapter reports no items. With an empty list the single extra
 * position maps to view type 1001 and an EmptyViewHolder; otherwise rows use type 1002. Each bind
 * picks the title, detail line, price and time from the record's type and orderClass.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GemsConsumeRecordAdapter(context: Context) : BaseMoreAdapter(context) {

    /**
     * Backing list for the record rows; adapter position n binds mRecordList[n].
     */
    private val mRecordList = ArrayList<CoinsRecordItem>()

    private val mFormat = SimpleDateFormat(
        "yyyy-MM-dd HH:mm", Locale.getDefault()
    )

    /**
     * Stays true until setData runs, keeping getItemCount at 0 so neither rows nor the empty view
     * appear before the first load.
     */
    internal var isInit = true

    override fun getDataCount(): Int {
        return mRecordList.size
    }

    override fun getItemCount(): Int {
        return if (isInit) {
            0
        } else {
            // One position beyond the records is always counted, so an empty result still yields
            // one item, which getItemViewType turns into the empty view.
            1 + dataCount
        }
    }

    // 1001 is the empty view type, 1002 a record row
    override fun getItemViewType(position: Int): Int {
        return if (dataCount == 0) {
            1001
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemType(position: Int): Int {
        return 1002
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GemsConsumeRecordViewHolder) {
            val item = mRecordList[position]
            // orderClass 1 takes the manga title and any other value takes the novel title; either
            // is null when info is missing.
            val name = if (item.orderClass == 1) {
                item.info?.mangaName
            } else {
                item.info?.novelName
            }
            // Reset on every bind because the else branch below may have hidden this view on a
            // recycled holder.
            holder.mangaName.visibility = View.VISIBLE
            when (item.type) {
                2 -> {
                    holder.mangaName.text = name
                    holder.chapterName.text = holder.itemView.context.getString(
                        2131821700,
                        item.info?.chapterName ?: ""
                    )

                }
                4 -> {
                    holder.mangaName.setText(2131821114)

                    holder.chapterName.text = holder.itemView.context.getString(
                        2131821392, item.notes ?: ""
                    )
                }
                5 -> {
                    holder.mangaName.text = name
                    holder.chapterName.text = item.notes
                }
                else -> {
                    if (name.isNullOrEmpty()) {
                        holder.mangaName.visibility = View.GONE
                    } else {
                        holder.mangaName.visibility = View.VISIBLE
                        holder.mangaName.text = name
                    }
                    holder.chapterName.text = item.notes
                }
            }
            holder.consumePrice.text = holder.itemView.context.getString(
                2131821261,
                CountFormatter.formatNumber(item.goods, false)
            )
            // Date(long) reads timestamp as milliseconds since the epoch, formatted with the
            // device's default locale.
            holder.time.text = mFormat.format(Date(item.timestamp))
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1002 -> {
                val view =
                    mLayoutInflater.inflate(2131493160, parent, false)
                GemsConsumeRecordViewHolder(view)
            }
            else -> {
                val view = mLayoutInflater.inflate(2131493308, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    fun setData(data: List<CoinsRecordItem>) {
        isInit = false
        mRecordList.clear()
        mRecordList.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<CoinsRecordItem>) {
        // Captured before appending: with 3 records and 2 new ones, positions 3 and 4 are reported
        // as inserted.
        val itemRangeInserted = dataCount
        mRecordList.addAll(data)
        notifyItemRangeInserted(itemRangeInserted, data.size)
    }

    class GemsConsumeRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mangaName: TextView = itemView.findViewById(R.id.tv_manga_name)

        val chapterName: TextView = itemView.findViewById(R.id.tv_chapter_name)

        val consumePrice: TextView = itemView.findViewById(R.id.tv_consume_price)

        val time: TextView = itemView.findViewById(R.id.tv_time)
    }
}
