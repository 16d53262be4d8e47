/*
 * Shows purchasable ProductItem rows and highlights at most one of them, the row at selectPos.
 * setData replaces the list and sets the starting selection. Tapping another row moves selectPos,
 * rebinds every row and passes the newly selected item to the registered ItemClickListener through
 * updateCurrentPurchase. Each row shows the name, a price sized by its length, notes on the
 * selected row only, and a gift line built from the item's gifts.
 */
package com.elnonix.manga.payment.premium

import ab.NumberFormatter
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

class PremiumAdapter : RecyclerView.Adapter<PremiumAdapter.Holder>() {

    private val dataList = mutableListOf<ProductItem>()
    private var onItemClickListener: ItemClickListener<ProductItem>? = null
    /**
     * Index of the highlighted row. setData does not range-check it, so an index at or past the
     * end highlights no row and makes getSelectItem return null.
     */
    private var selectPos = 0

    fun setData(
        data: List<ProductItem>,
        selectPos: Int = 1
    ) {
        dataList.clear()
        dataList.addAll(data)
        // With zero or one item the selection is forced to 0. With two or more items the argument
        // is used as given, so the default of 1 selects the second item.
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
        // Returns without doing anything when nothing is selected or no listener is set. setData
        // never calls this, so call it after setOnClickListener to report the starting selection.
        val item = getSelectItem() ?: return
        val listener = onItemClickListener ?: return
        listener.defaultClick(item)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]

        holder.tvSku.text = item.name
        val price = item.skuDetails?.b() ?: ""
        // A price longer than 6 characters gets size 18, otherwise 22. For example, 'US$19.99' (8
        // characters) gets 18 and '$19.99' (6 characters) gets 22. TextView.setTextSize(float)
        // reads the value in sp.
        val size = if (price.length > 6) {
            18f
        } else {
            22f
        }
        holder.tvPrice.setTextSize(size)
        holder.tvPrice.text = price
        holder.llContent.isSelected = selectPos == position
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
        // Only gifts whose type is 3 produce text. The loop never breaks, so when several match,
        // the last one sets the text.
        var gole = ""
        item.gifts?.let {
            it.forEach {
                if (it.type == 3) {
                    gole = holder.itemView.context.getString(
                        R.string._gift_golden_ticket,
                        NumberFormatter.formatGoods(it.goods, false)
                    )
                }
            }
        }


        if (gole.isBlank()) {
            // INVISIBLE, unlike GONE, keeps the gift area's space in the layout.
            holder.flGift.visibility = View.INVISIBLE
        } else {
            holder.flGift.visibility = View.VISIBLE
            holder.tvGift.text = gole
        }
        // The click handler captures position at bind time. Every selection change calls
        // notifyDataSetChanged, which rebinds all rows with fresh positions. Tapping the row that
        // is already selected does nothing.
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
                .inflate(R.layout.item_premium, parent, false)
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
        val flGift: View = view.findViewById(R.id.fl_gift)
        val tvGift: TextView = view.findViewById(R.id.tv_gift)
    }
}
