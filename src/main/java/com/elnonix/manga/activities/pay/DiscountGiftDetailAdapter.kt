/*
 * Shows a product's discount gifts as a list, one row per gift with a type-based icon, its name
 * and its count. setData copies the gifts out of a ProductInfo into the backing list that
 * getItemCount and onBindViewHolder both read. A click on a row hands that row's gift to the
 * registered listener.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R

import lib.core.app.common.OnItemClickListener
import lib.core.app.common.clickWithTrigger
import lib.core.app.common.model.DiscountGift
import j.n.a.f1.c0.ProductInfo

class DiscountGiftDetailAdapter(context: Context) :
    RecyclerView.Adapter<DiscountGiftDetailAdapter.Holder>() {
    private var listener: OnItemClickListener<DiscountGift>? = null
    private val mInflater = LayoutInflater.from(context)
    /**
     * Extra bottom padding for the last row, converting 120 dp to pixels with round-half-up. For
     * example, density 2.75 gives 330 + 0.5, which truncates to 330 px.
     */
    private val bottom = (context.resources.displayMetrics.density * 120 + 0.5f).toInt()

    private var rechargeInfos = arrayListOf<DiscountGift>()
    private var rechargeData: ProductInfo? = null

    /**
     * Replaces the list contents in place, so a null discountGifts leaves the list empty instead
     * of keeping the previous product's gifts.
     */
    fun setData(product: ProductInfo) {
        this.rechargeData = product
        rechargeInfos.clear()
        product.discountGifts?.let {
            rechargeInfos.addAll(it)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener<DiscountGift>) {
        this.listener = listener
    }

    /**
     * Type 1 maps to the coin icon, 2 to the ticket icon and 3 to the VIP discount card, and any
     * other value falls back to the coin icon.
     */
    private fun setImage(img: ImageView, type: Int) {
        when (type) {
            1 -> {
                img.setImageResource(R.drawable.ic_discount_gift_coin)
            }
            2 -> {
                img.setImageResource(R.drawable.ic_discount_gift_ticket)
            }
            3 -> {
                img.setImageResource(R.drawable.ic_vip_discount_card)
            }
            else -> {
                img.setImageResource(R.drawable.ic_discount_gift_coin)
            }
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == itemCount - 1) {
            holder.itemView.setPadding(
                0,
                0,
                0,
                bottom
            )
        } else {
            // The reset is needed because holders are recycled: a view once bound as the last row
            // would otherwise keep its 120 dp padding at another position.
            holder.itemView.setPadding(0, 0, 0, 0)
        }
        val data = rechargeInfos[position]
        setImage(holder.ivIcon, data.type)
        holder.tvInfo.text = data.name
        holder.tvCount.text = data.count
        // The gift is captured on each bind, so a recycled view reports the item it currently
        // shows, and with no listener set a click does nothing.
        holder.itemView.clickWithTrigger {
            listener?.onItemClick(data)
        }
    }

    override fun getItemCount(): Int {
        return rechargeInfos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            mInflater.inflate(
                R.layout.item_recharge_discount_gift_detail,
                parent,
                false
            )
        )
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        val tvInfo: TextView = itemView.findViewById(R.id.tv_info)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
    }
}
