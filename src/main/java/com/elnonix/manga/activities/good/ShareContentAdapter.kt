/*
 * Binds the exchange grid's prizes. setData replaces the list, appendData adds a page, and
 * setFooterState passes the footer's mode to BaseMoreAdapter. Each bound cell hands its prize to
 * the listener when it is tapped.
 */
package com.elnonix.manga.activities.good

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.good.GoodItem
import com.elnonix.manga.util.DisplayUtil
import ja.ClickListenerWrapper

/**
 * The prizes of [GoodExchangeActivity] (its name as the screen gives it): one cell a prize (view
 * type [TYPE_GOOD], one grid column) with its cover, name and points, then the footer.
 */
class ShareContentAdapter(context: Context) : BaseMoreAdapter(context) {
    private val items = arrayListOf<GoodItem>()
    private var listener: OnItemClickListener? = null

    override fun getDataCount() = items.size

    override fun getItemType(position: Int) = TYPE_GOOD

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GoodHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_good_exchange, parent, false))

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns for any holder that is not a prize cell, so only GoodHolder rows read items.
        if (holder !is GoodHolder) return
        val item = items[position]
        ImageLoader.loadCover(holder.cover, item.cover)
        holder.name.text = item.name
        holder.points.text = DisplayUtil.formatNumber(item.points)
        // The listener is read at tap time, so one set after binding still gets the taps; with
        // none set, a tap does nothing.
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> { listener?.onItemClick(item) })
    }

    fun setFooterState(state: Int) = setLoadMode(state)

    /**
     * Replaces all prizes and redraws every cell, as for a refresh.
     */
    fun setData(list: List<GoodItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Notifies only the new range: with 10 prizes shown and 5 added, positions 10 to 14 are
     * inserted and the cells already shown are not rebound.
     */
    fun appendData(list: List<GoodItem>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: GoodItem)
    }

    class GoodHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val points: TextView = view.findViewById<TextView>(R.id.tv_good)!!
    }

    companion object {
        /**
         * The one view type that getItemType returns for every prize position.
         */
        const val TYPE_GOOD = 1001
    }
}
