/*
 * Shows premium products as a single-choice list. setData fills the list and picks a starting row.
 * Binding draws the price, the notes and a gift badge. A tap moves the selection and reports the
 * new product to the listener. The selection lives only in selectPos, which getSelectItem and
 * updateCurrentPurchase read.
 */
package com.elnonix.manga.activities.pay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import lib.manga.app.base.OnItemClickListener
import ab.NumberFormatter
import lib.manga.app.billing.PurchaseNotes
import lib.manga.app.model.premium.PremiumProduct

class PremiumAdapter : RecyclerView.Adapter<PremiumAdapter.Holder>() {

    private val dataList = mutableListOf<PremiumProduct>()
    private var selectPos = 0
    private var onItemClickListener: OnItemClickListener<PremiumProduct>? = null
    override fun getItemCount(): Int = dataList.size

    fun getSelectItem(): PremiumProduct? {
        // An index at or past the end, such as 5 in a three-item list, yields null rather than
        // throwing.
        return if (dataList.size > selectPos) {
            dataList[selectPos]
        } else {
            null
        }
    }

    fun setData(data: List<PremiumProduct>, selected: Int = 1) {
        dataList.clear()
        dataList.addAll(data)
        // With two or more products the caller's index is used, by default the second one (index
        // 1); a single product or an empty list always resets it to 0.
        if (dataList.size > 1) {
            selectPos = selected
        } else {
            selectPos = 0
        }
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: OnItemClickListener<PremiumProduct>) {
        this.onItemClickListener = listener
    }

    fun updateCurrentPurchase() {
        getSelectItem()?.let {
            onItemClickListener?.dispatchClick(it)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        holder.tvSku.text = item.sku
        val price = item.skuDetails?.b() ?: ""
        // Long prices shrink: "$149.99" has seven characters and gets 18sp, while "$9.99" gets
        // 22sp.
        holder.tvPrice.textSize = if (price.length > 6) {
            18F
        } else {
            22F
        }
        holder.tvPrice.text = price
        holder.llContent.isSelected = selectPos == position
        // Notes appear only on the selected row and only when non-blank, so unselected rows never
        // show them.
        if (selectPos == position) {
            val notes = PurchaseNotes.notesFor(item)
            if (notes.isNotBlank()) {
                holder.tvNotes.visibility = View.VISIBLE
                holder.tvNotes.text = notes
            } else {
                holder.tvNotes.visibility = View.GONE
            }
        } else {
            holder.tvNotes.visibility = View.GONE
        }
        var giftText = ""
        // Only gifts of type 3 produce text, and if several do, the last one wins.
        item.gifts?.forEach {
            if (it.type == 3) {
                giftText = holder.itemView.context.getString(
                    R.string.text_subscription_gift,
                    NumberFormatter.formatGoods(it.goods, false)
                )
            }
        }
        if (giftText.isBlank()) {
            // INVISIBLE rather than GONE, so the badge area keeps its space in the layout.
            holder.flGift.visibility = View.INVISIBLE
        } else {
            holder.flGift.visibility = View.VISIBLE
            holder.tvGift.text = giftText
        }
        holder.llContent.setOnClickListener(ClickListenerWrapper { _: View ->
            if (selectPos != position) {
                selectPos = position
                notifyDataSetChanged()
                updateCurrentPurchase()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium, parent, false))

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val llContent: View = view.findViewById(R.id.ll_content)
        val tvNotes: TextView = view.findViewById(R.id.tv_notes)
        val tvSku: TextView = view.findViewById(R.id.tv_sku)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
        val flGift: View = view.findViewById(R.id.fl_gift)
        val tvGift: TextView = view.findViewById(R.id.tv_gift)
    }
}
