/*
 * Holds the exchange rows in items and binds each one into a RecordHolder. BaseMoreAdapter counts
 * the rows through getDataCount and asks for holders and bindings through onCreateHolder and
 * onBindHolder. Pages arrive through setData, which replaces all rows for a first page, and
 * addData, which appends later pages. The load-more row's state is set through setLoadState and
 * loadFailed. Row and tracking taps go to onItemActionListener.
 */
package com.elnonix.manga.activities.good

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.good.TransactionRecord
import com.elnonix.manga.util.DisplayUtil
import ja.ClickListenerWrapper

/**
 * The user's exchanges: a row a prize with its cover, name, points and date; the row opens the
 * prize, its tracking button the parcel's tracking ([OnItemActionListener.onExchange]).
 */
class TransactionRecordAdapter(context: Context) : BaseMoreAdapter(context) {
    /**
     * Index i of this list is data row i of the adapter; setData and addData are the only writers.
     */
    private val items = arrayListOf<TransactionRecord>()
    var onItemActionListener: OnItemActionListener? = null

    override fun getDataCount() = items.size

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_transaction_record, parent, false))

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is RecordHolder) return
        val item = items[position]
        ImageLoader.loadCover(holder.cover, item.cover)
        holder.name.text = item.name
        holder.points.text = DisplayUtil.formatNumber(item.points)
        holder.time.text = DateFormat.format("yyyy-MM-dd", item.getTime())
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            // A record without a product id reports an empty string instead of null.
            onItemActionListener?.onProductClick(item.productId ?: "")
        })
        holder.ems.setOnClickListener(ClickListenerWrapper<View> {
            // The position is read from the holder when the tap happens, so it matches the row's
            // current place even after rows were inserted above it.
            onItemActionListener?.onExchange(holder.bindingAdapterPosition, item)
        })
    }

    fun setLoadState(state: Int) = setLoadMode(state)

    fun loadFailed() = setLoadMode(3)

    fun setData(list: List<TransactionRecord>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<TransactionRecord>) {
        // Appends after the last row and notifies only the new range. For example, with 20 rows
        // and 10 new ones, positions 20 to 29 are inserted and the existing rows keep their state.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun updateItem(position: Int) = notifyItemChanged(position)

    interface OnItemActionListener {
        fun onExchange(index: Int, item: TransactionRecord)
        fun onProductClick(productId: String)
    }

    class RecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions throw when the holder is created if item_transaction_record
         * lacks any of these ids.
         */
        val cover: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val points: TextView = view.findViewById<TextView>(R.id.tv_good)!!
        val time: TextView = view.findViewById<TextView>(R.id.tv_time)!!
        val ems: TextView = view.findViewById<TextView>(R.id.tv_ems)!!
    }
}
