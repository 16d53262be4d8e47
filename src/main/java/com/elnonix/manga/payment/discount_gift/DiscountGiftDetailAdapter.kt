/*
 * Lists the gift items of one PremiumProduct, one row each, showing a type icon, a name and a
 * count text. setData copies the product's list into rechargeInfos, which every count and bind
 * reads from. Tapping a row passes its DiscountGift to the listener.
 */
package com.elnonix.manga.payment.discount_gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import ja.ItemClickListener
import ya.DiscountGift
import ya.PremiumProduct

class DiscountGiftDetailAdapter(context: Context) : RecyclerView.Adapter<DiscountGiftDetailAdapter.Holder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: ItemClickListener<DiscountGift>? = null
    private var rechargeData: PremiumProduct? = null
    private val rechargeInfos = ArrayList<DiscountGift>()
    /**
     * 120dp of bottom padding, in pixels, applied only to the last row. For example, density 3
     * gives 360.
     */
    private val bottom = (context.resources.displayMetrics.density * 120 + 0.5F).toInt()

    /**
     * A null list leaves the adapter empty. This method does not notify the adapter of the change.
     */
    fun setData(product: PremiumProduct) {
        rechargeData = product
        rechargeInfos.clear()
        product.list?.let { rechargeInfos.addAll(it) }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The padding is reset on other rows because a recycled holder may have been the last row
        // before.
        if (position == itemCount - 1) {
            holder.itemView.setPadding(0, 0, 0, bottom)
        } else {
            holder.itemView.setPadding(0, 0, 0, 0)
        }
        val data = rechargeInfos[position]
        setImage(holder.ivIcon, data.type)
        holder.tvInfo.text = data.name
        holder.tvCount.text = data.countText
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            listener?.onItemClick(data)
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(mInflater.inflate(2131493215, parent, false))
    }

    /**
     * Unknown types fall back to the same image as type 1.
     */
    private fun setImage(imageView: ImageView, type: Int) {
        when (type) {
            1 -> imageView.setImageResource(2131231585)
            2 -> imageView.setImageResource(2131231742)
            3 -> imageView.setImageResource(2131231726)
            else -> imageView.setImageResource(2131231585)
        }
    }

    override fun getItemCount(): Int {
        return rechargeInfos.size
    }

    fun setOnItemClickListener(listener: ItemClickListener<DiscountGift>) {
        this.listener = listener
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        val tvInfo: TextView = itemView.findViewById(R.id.tv_info)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
    }
}
