/*
 * Lists gem recharge orders in a RecyclerView built on BaseMoreAdapter, or shows a single
 * empty-state row when a loaded list has no orders. Nothing is shown until the first setData,
 * after which getItemCount is the order count plus one extra row. With zero orders,
 * getItemViewType forces type 1001, which onCreateHolder turns into the empty view. Each order row
 * shows price, gems gained, minute-precision time and a status label whose text, color and visible
 * parts depend on the order type and status code, and failed payments expose a contact link that
 * passes the order to the registered listener.
 */
package com.elnonix.manga.wallet.gems

import ab.NumberFormatter
import com.elnonix.manga.model.pay.ModelOrder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder

import ja.ClickListenerWrapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GemsRechargeRecordAdapter : BaseMoreAdapter() {
    /**
     * Read when the contact link is clicked rather than at bind, so a listener set later still
     * applies to rows already bound.
     */
    private var mOnItemClickListener: RechargeRecordClickListener? = null

    private val modelOrderLists = mutableListOf<ModelOrder>()
    /**
     * Minute precision in the device locale; timestamp is read as epoch milliseconds by Date(Long).
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Keeps the list at zero rows until setData runs, so the empty view appears only after data
     * has been loaded once.
     */
    private var isInit = true

    fun setData(data: List<ModelOrder>) {
        isInit = false
        modelOrderLists.clear()
        modelOrderLists.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Inserts start at the old order count, e.g. 5 orders plus 3 new ones notify inserts at
     * positions 5 to 7.
     */
    fun addData(data: List<ModelOrder>) {
        val posStart = getDataCount()
        modelOrderLists.addAll(data)
        notifyItemRangeInserted(posStart, data.size)
    }

    /**
     * Binds one order; each branch sets status text and color and the visibility of the views it
     * relies on, because a recycled holder carries state over from an earlier order.
     */
    private fun initHolder(holder: OrderHolder, position: Int) {
        val order = modelOrderLists[position]
        // Shown as " $ " followed by money, e.g. money 4.99 gives " $ 4.99".
        holder.priceText.text = " $ ".plus(order.money)
        // Gems gained, formatted by NumberFormatter and placed into the airtime_get_pattern
        // string.
        holder.getText.text = holder.itemView.context.getString(
            R.string.airtime_get_pattern,
            NumberFormatter.formatNumber(order.goods, false)
        )
        holder.timeText.text = mFormat.format(Date(order.timestamp))
        val pay = order.status
        // Reset first because an earlier bind of this holder may have hidden the payment area.
        holder.payLayout.visibility = View.VISIBLE
        // Order type is checked before status, so any type other than 1 shows its notes and hides
        // the payment area whatever its status, e.g. type 2 with status 0 takes this branch.
        if (order.type != 1) {
            holder.statusText.text = order.notes
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.black_color
                )
            )
            holder.payLayout.visibility = View.GONE
            holder.getText.visibility = View.VISIBLE
        } else if (pay == 0) {
            holder.statusText.setText(R.string.pending_payment)
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.black_color
                )
            )
            holder.contactText.visibility = View.GONE
            holder.getText.visibility = View.VISIBLE
        } else if (pay == 1 || pay == 5) {
            holder.statusText.setText(R.string.recharging)
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.black_color
                )
            )
            holder.contactText.visibility = View.GONE
            holder.getText.visibility = View.GONE
        } else if (pay == 2) {
            holder.statusText.setText(R.string.recharge_failure)
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.red_f83b4e
                )
            )
            holder.contactText.visibility = View.VISIBLE
            holder.getText.visibility = View.GONE
            holder.contactText.setOnClickListener(
                ClickListenerWrapper(
                    {
                        mOnItemClickListener?.onItemClick(order)
                    },
                    holder.contactText
                )
            )
        } else if (pay == 3) {
            holder.statusText.setText(R.string.order_timeout)
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.black_color
                )
            )
            holder.contactText.visibility = View.GONE
            holder.getText.visibility = View.VISIBLE
        } else {
            // Every other status code, e.g. 4, is shown as refunded.
            holder.statusText.setText(R.string.refunded)
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.black_color
                )
            )
            holder.contactText.visibility = View.GONE
            holder.getText.visibility = View.GONE
        }
    }

    /**
     * Type 1002 gives an order row; 1001 and any other type give the empty view.
     */
    override fun onCreateHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == 1002) {
            OrderHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recharge_record,
                    parent,
                    false
                )
            )
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_record_data_empty,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyViewHolder) {
            // Sets the empty-list icon only when the layout has iv_icon.
            holder.itemView.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(R.drawable.ic_empty_list)
        }
    }

    override fun getDataCount(): Int = modelOrderLists.size

    override fun getItemCount(): Int {
        // Zero before the first setData; afterwards one more than the order count, so an empty
        // result still has one row.
        return if (isInit) 0 else getDataCount() + 1
    }

    /**
     * Every position reports the order type; the empty case is handled in getItemViewType.
     */
    override fun getItemType(position: Int): Int {
        return 1002
    }

    override fun getItemViewType(position: Int): Int {
        // With no orders, the single row is forced to 1001, the empty view; otherwise the base
        // class decides.
        return if (getDataCount() == 0) 1001 else super.getItemViewType(position)
    }

    /**
     * Caches the row views; each lookup uses !!, so a layout missing any of these ids throws when
     * the holder is built.
     */
    class OrderHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        @JvmField
        val priceText: TextView = view.findViewById<TextView>(R.id.tv_pay_money)!!

        @JvmField
        val statusText: TextView = view.findViewById<TextView>(R.id.tv_pay_status)!!

        @JvmField
        val contactText: TextView = view.findViewById<TextView>(R.id.tv_pay_contact)!!

        @JvmField
        val getText: TextView = view.findViewById<TextView>(R.id.tv_pay_get)!!

        @JvmField
        val timeText: TextView = view.findViewById<TextView>(R.id.tv_pay_time)!!

        @JvmField
        val payLayout: View = view.findViewById<View>(R.id.ll_pay)!!

    }

    fun setOnItemClickListener(onItemClickListener: RechargeRecordClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Called only from the contact link on failed orders, with that row's order.
     */
    interface RechargeRecordClickListener {
        fun onItemClick(record: ModelOrder)
    }
}
