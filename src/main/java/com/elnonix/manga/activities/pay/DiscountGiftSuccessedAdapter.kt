/*
 * Lists a fixed set of discount gifts, showing each with a type-based icon, its name and its
 * score. The list is passed in at construction and held in a public var that getItemCount and
 * onBindViewHolder read directly. Rows have no click handling.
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

import com.elnonix.manga.libbase.payment.ModelDiscountGiftInfo as DiscountGift

class DiscountGiftSuccessedAdapter(context: Context, var discountGifts: List<DiscountGift>) :
    RecyclerView.Adapter<DiscountGiftSuccessedAdapter.Holder>() {
    private val mInflater = LayoutInflater.from(context)

    /**
     * Types 1, 2 and 3 map to the coin, ticket and VIP card icons, and every other type shows the
     * coin icon.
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
        val data = discountGifts[position]
        setImage(holder.ivIcon, data.type)
        holder.tvName.text = data.name
        // The count column is filled from the gift's score field.
        holder.tvCount.text = data.score
    }

    override fun getItemCount(): Int {
        return discountGifts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            mInflater.inflate(
                R.layout.item_discount_gift_successed,
                parent,
                false
            )
        )
    }

    /**
     * The !! makes construction throw if the inflated layout lacks any of these ids, instead of
     * holding a null view.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)!!
        val tvName: TextView = itemView.findViewById(R.id.tv_name)!!
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)!!
    }
}
