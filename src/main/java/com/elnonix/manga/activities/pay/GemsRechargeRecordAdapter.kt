/*
 * Shows a paged list of gem purchase orders, with a click callback for orders that offer a contact
 * action. setData replaces and addData extends the order list, and until the first setData the
 * adapter reports no items. An empty list yields one position with view type 1001 and an
 * EmptyViewHolder; otherwise rows use type 1002. initHolder fills amount, goods and time for each
 * row, then picks the status text, colour and which of the contact, goods and pay views show from
 * the order's type and status.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GemsRechargeRecordAdapter(context: Context) : BaseMoreAdapter(context) {

    private val modelOrderLists = ArrayList<CoinsRecordItem>()

    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Read when the click happens rather than at bind time, so a listener set after rows are bound
     * still receives clicks; while null, taps on the contact view do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Stays true until setData runs, so getItemCount is 0 and not even the empty view shows before
     * the first load.
     */
    internal var isInit = true

    override fun getDataCount(): Int {
        return modelOrderLists.size
    }

    override fun getItemCount(): Int {
        return if (isInit) {
            0
        } else {
            1 + dataCount
        }
    }

    // 1001 is the empty view type, 1002 a record row
    override fun getItemViewType(viewType: Int): Int {
        return if (dataCount == 0) {
            1001
        } else {
            super.getItemViewType(viewType)
        }
    }

    override fun getItemType(position: Int): Int {
        return 1002
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GemsRechargeRecordViewHolder) {
            initHolder(holder, position)
        }
    }

    private fun initHolder(holder: GemsRechargeRecordViewHolder, position: Int) {
        val orderList = modelOrderLists[position]

        // The amount follows a literal dollar sign; money is inserted in its string form with no
        // further formatting.
        holder.payMoney.text = " $ ${orderList.money}"

        holder.payGet.text =
            holder.itemView.context.getString(
                2131821512,
                CountFormatter.formatNumber(orderList.goods, false)
            )

        holder.payTime.text = mFormat.format(Date(orderList.timestamp))

        val status = orderList.status

        // Restored on every bind since the first branch below hides it and holders are recycled.
        holder.payLayout.visibility = View.VISIBLE

        // Orders whose type is not 1 show their notes as the status and hide the pay layout; only
        // type 1 orders reach the status cases below.
        if (orderList.type != 1) {
            holder.payStatus.text = orderList.notes
            holder.payStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131099698))
            holder.payLayout.visibility = View.GONE
        } else if (status == 0) {
            holder.payStatus.setText(2131821469)
            holder.payStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131099698))
            holder.payContact.visibility = View.GONE
            holder.payGet.visibility = View.VISIBLE
        } else if (status == 2) {
            holder.payStatus.setText(2131821507)
            holder.payStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131100096))
            holder.payContact.visibility = View.VISIBLE
            holder.payGet.visibility = View.GONE
            holder.payContact.setOnClickListener(ClickListenerWrapper<TextView> {
                mOnItemClickListener?.onItemClick(orderList)
            })
        } else if (status == 1 || status == 5) {
            holder.payStatus.setText(2131821508)
            holder.payStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131099698))
            holder.payContact.visibility = View.GONE
            holder.payGet.visibility = View.GONE
        } else {
            // Status 3 and every unlisted status share this branch; only status 3 gets its own
            // text and keeps the goods line, so status 4, for example, shows the fallback text
            // with goods hidden.
            if (status == 3) {
                holder.payStatus.setText(2131820780)
            } else {
                holder.payStatus.setText(2131821506)
            }
            holder.payStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131099698))
            holder.payContact.visibility = View.GONE
            holder.payGet.visibility = if (status == 3) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1002 -> {
                val view = mLayoutInflater.inflate(2131493218, parent, false)
                GemsRechargeRecordViewHolder(view)
            }
            else -> {
                val view = mLayoutInflater.inflate(2131493308, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    fun setData(data: List<CoinsRecordItem>) {
        isInit = false
        modelOrderLists.clear()
        modelOrderLists.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<CoinsRecordItem>) {
        // The insert position is taken from the record count before the append, so the new rows
        // go in ahead of the extra position beyond the records.
        val itemRangeInserted = dataCount
        modelOrderLists.addAll(data)
        notifyItemRangeInserted(itemRangeInserted, data.size)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Receives the whole order record whose contact view was tapped; registered through
     * setOnItemClickListener.
     */
    interface OnItemClickListener {
        fun onItemClick(record: CoinsRecordItem)
    }

    class GemsRechargeRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val payMoney: TextView = itemView.findViewById(R.id.tv_pay_money)

        val payStatus: TextView = itemView.findViewById(R.id.tv_pay_status)

        val payContact: TextView = itemView.findViewById(R.id.tv_pay_contact)

        val payGet: TextView = itemView.findViewById(R.id.tv_pay_get)

        val payTime: TextView = itemView.findViewById(R.id.tv_pay_time)

        val payLayout: View = itemView.findViewById(R.id.ll_pay)
    }
}
