/*
 * Lists ProductItem rows from item_premium2 and keeps at most one row highlighted, tracked by
 * selectPos. setData loads the list and the starting selection. A tap on an unselected row moves
 * the selection, redraws every row and reports the new item through updateCurrentPurchase to the
 * listener set with setOnClickListener. Only the selected row can show notes.
 */
package com.elnonix.manga.payment.premium

import ac.ProductItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import ja.ItemClickListener
import binder.FeaturedTextBinder

class PremiumAdapter2 : RecyclerView.Adapter<PremiumAdapter2.Holder>() {

    private val dataList = mutableListOf<ProductItem>()
    private var onItemClickListener: ItemClickListener<ProductItem>? = null
    /**
     * Highlighted row index. It is not range-checked, so a value at or past the list size
     * highlights nothing and getSelectItem returns null.
     */
    private var selectPos = 0

    fun setData(
        data: List<ProductItem>,
        selectPos: Int = 1
    ) {
        dataList.clear()
        dataList.addAll(data)
        // A list of zero or one item always starts at index 0. Longer lists take the argument,
        // which defaults to index 1.
        if (dataList.size > 1) {
            this.selectPos = selectPos
        } else {
            this.selectPos = 0
        }
        notifyDataSetChanged()
    }

    fun getSelectItem(): ProductItem? {
        val size = dataList.size
        return if (size > selectPos) {
            dataList[selectPos]
        } else null
    }

    fun updateCurrentPurchase() {
        // Both early returns make this a no-op until an item is selected and a listener is
        // registered.
        val item = getSelectItem() ?: return
        val listener = onItemClickListener ?: return
        listener.defaultClick(item)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]

        holder.tvSku.text = item.name
        val price = item.skuDetails?.b() ?: ""
        // Text longer than 6 characters shrinks to 18 sp, otherwise 22 sp. For example, an
        // 8-character price gets 18 and a 5-character price gets 22.
        val size = if (price.length > 6) {
            18f
        } else {
            22f
        }
        holder.tvPrice.setTextSize(size)
        holder.tvPrice.text = price
        holder.llContent.isSelected = selectPos == position
        // Notes appear only on the selected row, and only when getProductNotes returns non-blank
        // text. Every other case hides the view with GONE.
        if (selectPos == position) {
            val tagText = FeaturedTextBinder.getProductNotes(item)
            if (!tagText.isBlank()) {
                holder.tvNotes.visibility = View.VISIBLE
                holder.tvNotes.text = tagText
            } else {
                holder.tvNotes.visibility = View.GONE
            }
        } else {
            holder.tvNotes.visibility = View.GONE
        }

        // position is fixed when the row is bound. notifyDataSetChanged rebinds every row, so the
        // captured positions stay current after each selection change.
        holder.llContent.setOnClickListener(ClickListenerWrapper({
            if (selectPos != position) {
                selectPos = position
                notifyDataSetChanged()
                updateCurrentPurchase()
            }
        }, holder.llContent))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_premium2, parent, false)
        )
    }

    override fun getItemCount(): Int = dataList.size

    fun setOnClickListener(listener: ItemClickListener<ProductItem>) {
        this.onItemClickListener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val llContent: View = view.findViewById(R.id.ll_content)
        val tvNotes: TextView = view.findViewById(R.id.tv_notes)
        val tvSku: TextView = view.findViewById(R.id.tv_sku)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
    }
}
