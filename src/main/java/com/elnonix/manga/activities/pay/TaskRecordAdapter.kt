/*
 * Shows coin and gem records as a paged list on BaseMoreAdapter, with one ModelOrder per row plus
 * one extra row. setData loads the first page and ends the initial state in which no rows are
 * reported. addData appends later pages, and loadFail returns an empty list to showing nothing.
 * Each row shows a gained or purchased amount, a time, an optional expiry and a note, and the
 * extra row becomes an empty-state view when no records are held.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TaskRecordAdapter(context: Context) : BaseMoreAdapter(context) {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    val mTaskRecordList = ArrayList<CoinsRecordItem>()

    val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Zero rows are reported until setData runs, so no empty view appears before the first result.
     */
    private var isInit = true

    override fun getDataCount(): Int = mTaskRecordList.size

    /**
     * The added row is the single slot left when the list is empty, and it is shown as the empty
     * view.
     */
    override fun getItemCount(): Int = if (isInit) 0 else getDataCount() + 1

    override fun getItemViewType(position: Int): Int {
        return if (getDataCount() == 0) {
            // 1001 marks the empty row and getItemType gives 1002 for data rows; onCreateHolder
            // builds a record Holder for every type other than 1001.
            1001
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemType(position: Int): Int {
        return 1002
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> {
                val view = mLayoutInflater.inflate(R.layout.layout_data_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                // Record rows use this class's own mInflater, while the empty view uses the base
                // class's mLayoutInflater.
                val view = mInflater.inflate(R.layout.item_task_record_detail, parent, false)
                Holder(view)
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Holder -> {
                val item = mTaskRecordList[position]
                // Types 2 and 4 are worded as gained gems, and every other type, including unknown
                // ones, as purchased gems.
                when (item.type) {
                    2, 4 -> {
                        holder.tvInfo.text = holder.itemView.context.getString(
                            R.string.gain_gems_num, CountFormatter.formatCount(item.giftGoods, true)
                        )
                    }
                    else -> {
                        holder.tvInfo.text = holder.itemView.context.getString(
                            R.string.purchase_gems_num, CountFormatter.formatCount(item.giftGoods, true)
                        )
                    }
                }
                // Date reads timestamp as epoch milliseconds.
                holder.tvTime.text = mFormat.format(Date(item.timestamp))
                // A missing info, or an expiry of 0 or less, hides the expiry line. The hide
                // branch is needed because recycled holders may still show an earlier row's
                // expiry.
                val expire = item.info?.expireTime ?: 0
                if (expire > 0) {
                    holder.tvExpires.text = holder.itemView.context.getString(
                        R.string.expiration_date_start, mFormat.format(Date(expire))
                    )
                    holder.tvExpires.visibility = View.VISIBLE
                } else {
                    holder.tvExpires.visibility = View.GONE
                }
                holder.tvDesc.text = item.notes
            }
        }
    }

    fun setData(taskRecordList: List<CoinsRecordItem>) {
        mTaskRecordList.clear()
        mTaskRecordList.addAll(taskRecordList)
        isInit = false
        notifyDataSetChanged()
    }

    fun addData(taskRecordList: List<CoinsRecordItem>) {
        val startPos = getDataCount()
        mTaskRecordList.addAll(taskRecordList)
        // Inserts from the old size; for example, 20 held records plus 10 new ones notifies
        // positions 20 to 29.
        notifyItemRangeInserted(startPos, taskRecordList.size)
    }

    fun loadFail() {
        // Pages that already loaded stay on screen after a failure; only an empty list goes back
        // to reporting zero rows.
        if (getDataCount() == 0) {
            isInit = true
            notifyDataSetChanged()
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvInfo: TextView = itemView.findViewById(R.id.tv_award_info)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_award_desc)
        val tvExpires: TextView = itemView.findViewById(R.id.tv_expires_time)
    }
}
