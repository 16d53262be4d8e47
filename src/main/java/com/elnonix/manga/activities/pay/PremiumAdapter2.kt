/*
 * A second single-choice list of premium products bound to item_premium2, with the same selection
 * rules as PremiumAdapter but no gift badge. Rows show the sku, the price and, on the selected row
 * only, the notes. A tap moves selectPos, rebinds every row and passes the chosen product to the
 * listener.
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
import lib.manga.app.billing.PurchaseNotes
import lib.manga.app.model.premium.PremiumProduct

class PremiumAdapter2 : RecyclerView.Adapter<PremiumAdapter2.Holder>() {

    private val dataList = mutableListOf<PremiumProduct>()
    /**
     * Starts at 0 and is changed only by setData or a tap on another row.
     */
    private var selectPos = 0
    private var onItemClickListener: OnItemClickListener<PremiumProduct>? = null
    override fun getItemCount(): Int = dataList.size

    fun getSelectItem(): PremiumProduct? {
        // Guards the unchecked index: for two items and the default selection of 1 this returns
        // the second item, and an out-of-range index returns null.
        return if (dataList.size > selectPos) {
            dataList[selectPos]
        } else {
            null
        }
    }

    fun setData(data: List<PremiumProduct>, selected: Int = 1) {
        dataList.clear()
        dataList.addAll(data)
        // The selected argument is honored only when more than one product is present.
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
        // Stays silent when the selection is out of range or no listener is set.
        getSelectItem()?.let {
            onItemClickListener?.dispatchClick(it)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        holder.tvSku.text = item.sku
        val price = item.skuDetails?.b() ?: ""
        // Prices over six characters drop from 22sp to 18sp; a null skuDetails gives an empty
        // price and the larger size.
        holder.tvPrice.textSize = if (price.length > 6) {
            18F
        } else {
            22F
        }
        holder.tvPrice.text = price
        holder.llContent.isSelected = selectPos == position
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
        holder.llContent.setOnClickListener(ClickListenerWrapper { _: View ->
            if (selectPos != position) {
                selectPos = position
                notifyDataSetChanged()
                updateCurrentPurchase()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium2, parent, false))

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val llContent: View = view.findViewById(R.id.ll_content)
        val tvNotes: TextView = view.findViewById(R.id.tv_notes)
        val tvSku: TextView = view.findViewById(R.id.tv_sku)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
    }
}
