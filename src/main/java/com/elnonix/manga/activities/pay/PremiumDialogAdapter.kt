/*
 * Lists purchasable products in a dialog and keeps exactly one row highlighted, reporting the
 * chosen product to an OnProductSelectedListener. setData replaces the products and reports the
 * current pick straight away, so the listener must be set first for that report to arrive. Tapping
 * a different row moves selectPos, rebinds every row so the highlight and notes follow, and then
 * reports the pick again.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.CustomTextView
import ja.ClickListenerWrapper
import app.common.core.model.pay.ProductItem

class PremiumDialogAdapter(context: Context) : RecyclerView.Adapter<PremiumDialogAdapter.Holder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var onItemClickListener: OnProductSelectedListener? = null

    private val dataList = ArrayList<ProductItem>()

    /**
     * Returns null when the list is empty or shorter than selectPos, for example selectPos 3 with
     * two products.
     */
    fun getSelectProduct() = if (dataList.size > selectPos) dataList[selectPos] else null

    /**
     * Clears the rows but neither resets selectPos nor tells the listener.
     */
    fun loadFailed() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun setData(list: List<ProductItem>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
        // selectPos is kept across lists, so the same index is reported again, or null if it is
        // now out of range.
        updateCurrentPurchase()
    }

    fun setOnClickListener(listener: OnProductSelectedListener) {
        this.onItemClickListener = listener
    }

    fun updateCurrentPurchase() {
        onItemClickListener?.onProductSelected(getSelectProduct())
    }

    /**
     * Starts at 0, so the first product is selected by default.
     */
    private var selectPos = 0

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(mInflater.inflate(R.layout.item_dialog_premium, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = dataList[position]
        holder.tvSku.text = product.name
        // A longer price gets a smaller text size, and a missing price counts as length 0. For
        // example, "$9.99" has 5 characters and gets 18f, while 13 or more characters get 12f.
        holder.tvPrice.textSize = when {
            product.skuDetails?.b()?.length ?: 0 >= 13 -> 12f
            product.skuDetails?.b()?.length ?: 0 >= 8 -> 15f
            else -> 18f
        }
        holder.tvPrice.text = product.skuDetails?.b()
        // Holders are reused, so the unselected branch has to reset the colours and hide the notes
        // again.
        if (selectPos == position) {
            holder.llContent.isSelected = true
            holder.tvSku.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.tvPrice.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            val sales = product.sales
            // "%#" in the sales text is filled with the introductory price; without one no note is shown
            val notes = if (sales?.contains("%#") == true) {
                if (!product.skuDetails?.a().isNullOrBlank()) {
                    sales.replace("%#", product.skuDetails?.a() ?: "", false)
                } else {
                    ""
                }
            } else {
                sales ?: ""
            }
            if (!notes.isBlank()) {
                holder.tvNotes.visibility = View.VISIBLE
                holder.tvNotes.text = notes
            } else {
                holder.tvNotes.visibility = View.GONE
            }
        } else {
            holder.llContent.isSelected = false
            holder.tvSku.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.font_main))
            holder.tvPrice.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.font_main))
            holder.tvNotes.visibility = View.GONE
        }
        holder.llContent.setOnClickListener(ClickListenerWrapper {
            // This uses the position captured at bind time, which stays current because every
            // selection change rebinds all rows. Tapping the row that is already selected does
            // nothing.
            if (selectPos != position) {
                selectPos = position
                notifyDataSetChanged()
                updateCurrentPurchase()
            }
        })
    }

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val llContent: View = v.findViewById(R.id.ll_content)
        val tvSku: TextView = v.findViewById(R.id.tv_sku)
        val tvPrice: CustomTextView = v.findViewById(R.id.tv_price)
        val tvNotes: TextView = v.findViewById(R.id.tv_notes)
    }

    interface OnProductSelectedListener {
        fun onProductSelected(productItem: ProductItem?)
    }
}
