/*
 * Shows order records in a RecyclerView, with one row layout per order and a placeholder when a
 * loaded list is empty. setData replaces the list and ends the initial state, addData appends and
 * notifies only the inserted range, and clear returns to the initial state, where no rows appear
 * at all. The constructor's type picks, for every row, whether the amount is shown as gems, coins
 * or dollars. Holder.bind fills each row and forwards clicks to listener.
 */
package com.dalvano.api.mall.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ItemMallOrderBinding
import ab.NumberFormatter
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * type is handed to every Holder this adapter creates, so one adapter shows a single payment kind
 * for all its rows.
 */
class OrderAdapter(val type: Int) : BaseMoreAdapter() {

    var listener: ItemClickListener<ModelOrder>? = null
    private val data = mutableListOf<ModelOrder>()
    /**
     * While true, getItemCount reports 0, so neither rows nor the empty placeholder appear; only
     * setData sets it to false.
     */
    private var isInit = true

    fun addData(data: List<ModelOrder>) {
        // Read before addAll, because the data count grows with the list.
        val size = getDataCount()
        this.data.addAll(data)
        // Example: with 10 rows present, adding 5 notifies positions 10 to 14.
        notifyItemRangeInserted(size, data.size)
    }

    fun setData(data: List<ModelOrder>) {
        isInit = false
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun clear() {
        isInit = true
        data.clear()
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return data.size
    }

    /**
     * Outside the initial state the count is one more than the data rows; after
     * setData(emptyList()) it is 1, and position 0 gets view type 1.
     */
    override fun getItemCount() = if (isInit) 0 else getDataCount() + 1

    // View type 1 shows the empty placeholder when there is no data
    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) return 1
        return super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates an order row; any other type, including 1 from getItemViewType, gets the
        // empty layout.
        when (viewType) {
            0 -> {
                val itemBinding = ItemMallOrderBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_mall_order, parent, false)
                )
                return Holder(itemBinding, type)
            }
            else -> {
                val emptyBinding = LayoutRecordDataEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_record_data_empty, parent, false)
                )
                return EmptyBindingHolder(emptyBinding)
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            // Indexes data directly, so only positions below getDataCount may reach a Holder.
            holder.bind(data[position], listener)
        } else if (holder is EmptyBindingHolder) {
            holder.binding.ivIcon.setImageResource(R.drawable.ic_empty_list)
        }
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    class Holder(val binding: ItemMallOrderBinding, val type: Int) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ModelOrder, listener: ItemClickListener<ModelOrder>?) {
            binding.apply {
                tvMangaName.text = item.notes
                // Date(item.createTime) reads the value as epoch milliseconds, and a new formatter
                // in the device locale is made on each bind.
                tvTime.text = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm",
                    Locale.getDefault()
                ).format(Date(item.createTime))
                // 1: paid with gems, 2: paid with coins, 3: paid in dollars
                when (type) {
                    // Gems and coins show the currency amount, or 0 when it is null, through the
                    // minus string and hide the chapter line; a type other than 1 to 3 sets
                    // neither the price nor the chapter visibility.
                    1 -> {
                        tvConsumePrice.text = itemView.context.getString(
                            R.string.minus,
                            NumberFormatter.formatNumber(item.currency ?: 0F, false)
                        )
                        tvConsumePrice.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_gems_small,
                            0,
                            0,
                            0
                        )
                        tvChapterName.visibility = View.GONE
                    }
                    2 -> {
                        tvConsumePrice.text = itemView.context.getString(
                            R.string.minus,
                            NumberFormatter.formatNumber(item.currency ?: 0F, false)
                        )
                        tvConsumePrice.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_coins_small,
                            0,
                            0,
                            0
                        )
                        tvChapterName.visibility = View.GONE
                    }
                    3 -> {
                        // Dollars come from outMoney rather than currency, the start icon is
                        // cleared, and statusNotes fills the chapter line.
                        tvConsumePrice.text = itemView.context.getString(
                            R.string.us_dollar,
                            NumberFormatter.formatNumber(item.outMoney ?: 0F, false)
                        )
                        tvConsumePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        tvChapterName.text = item.statusNotes
                        tvChapterName.visibility = View.VISIBLE
                    }
                }
                // The wrapped click passes the bound item with two empty strings; a null listener
                // makes the click do nothing.
                itemView.setOnClickListener(ClickListenerWrapper({
                    listener?.onItemClick(item, "", "")
                }, itemView))
            }
        }
    }
}
