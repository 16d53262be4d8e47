/*
 * Shows subscription products as rows with a title, a price, a summary of the gifts and a
 * subscribe button. The row whose SKU equals currentSku is drawn as the active plan: its notes
 * show and its button is disabled. Every other row gets the enabled button style. onBindViewHolder
 * does all the work per row, reading one ProductInfo and folding its gift items into one line of
 * text. Only the subscribe button reports clicks, through the listener stored by
 * setOnClickListener.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.extension.common.util.monthsOf
import ja.ClickListenerWrapper
import app.shared.core.base.OnItemClickListener
import j.n.a.f1.c0.ProductInfo
import ab.NumberFormatter
import com.elnonix.manga.R

/**
 * With the default null currentSku, a row whose skuDetails is null also compares equal at the SKU
 * check and is drawn as current.
 */
class PremiumChangeAdapter(context: Context, private val dataList: List<ProductInfo>, private val currentSku: String? = null) : RecyclerView.Adapter<PremiumChangeAdapter.Holder>() {

    /**
     * Stays null until setOnClickListener is called, and clicks before then do nothing because of
     * the safe call.
     */
    private var onItemClickListener: OnItemClickListener<ProductInfo>? = null
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = dataList.size

    fun setOnClickListener(listener: OnItemClickListener<ProductInfo>) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = dataList[position]
        // The product type picks a month count: type 1 gives 1, type 2 gives 12, type 3 gives 3,
        // and any other type falls back to the period, via monthsOf.
        val months = when(data.type) {
            1 -> 1
            2 -> 12
            3 -> 3
            else -> data.period.monthsOf()
        }

        holder.tvSku.text = "/" + holder.itemView.context.resources.getQuantityString(R.plurals.plurals_month, months, months)
        holder.tvSku.text = data.title
        holder.tvPrice.text = data.skuDetails?.b()
        // The current plan's button is disabled, so tapping it never reaches the listener, and its
        // gift text gets the white-on-off style.
        if (currentSku == data.skuDetails?.e()) {
            holder.tvNotes.isVisible = true
            holder.tvSub.isEnabled = false
            holder.tvSub.setBackgroundResource(R.drawable.bg_premium_item_on)
            holder.tvSub.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.tvGift.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.tvGift.setBackgroundResource(R.drawable.bg_premium_buy_btn_off)
        } else {
            holder.tvNotes.isVisible = false
            holder.tvSub.isEnabled = true
            holder.tvSub.setBackgroundResource(R.drawable.bg_premium_buy_btn_on)
            holder.tvSub.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.blue_read))
            holder.tvGift.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.transparent_90_black))
            holder.tvGift.setBackgroundResource(R.drawable.bg_item_premium_get_coins)
        }

        holder.tvGift.apply {
            val context = holder.itemView.context
            var coins = 0f
            var get1MonthGift = 0f
            // Only gift types 1 (coins) and 3 (free months) are read. A later item of the same
            // type overwrites an earlier one rather than adding to it, and any other type is
            // ignored.
            data.giftItems?.forEach {
                when(it.type) {
                    1 -> coins = it.amount
                    3 -> get1MonthGift = it.amount
                }
            }
            val bonus = StringBuilder()
            var add = false
            // The free-month text comes first, and the coin text is joined after it with " + ".
            // For example, gifts of 1 month and 500 coins give "<free month> + <bonus>" inside
            // premium_change_desc.
            if(get1MonthGift > 0) {
                add = true
                bonus.append(
                        context.resources.getQuantityString(
                                R.plurals.plurals_get_free_month, get1MonthGift.toInt(),
                                NumberFormatter.CountFormatter.format(get1MonthGift, false)))
            }
            if(coins > 0) {
                if(add) {
                    bonus.append(" + ")
                }
                add = true
                bonus.append(
                        context.resources.getQuantityString(
                                R.plurals.plurals_bonus, coins.toInt(),
                                NumberFormatter.CountFormatter.format(coins, true)))
            }
            // When neither amount is above zero the gift text is set empty. Otherwise the period
            // label follows the type: 3 uses mon3, 2 uses year, and anything else uses month.
            text = if (add) {
                val type = when(data.type) {
                    3 -> R.string.mon3
                    2 -> R.string.year
                    else -> R.string.month
                }
                SpannableStringBuilder(context.getString(R.string.premium_change_desc, bonus, context.getString(type)))
            } else SpannableStringBuilder()
        }
        // Each bind sets a new listener that captures this row's ProductInfo, so a recycled holder
        // always reports the product it currently shows.
        holder.tvSub.setOnClickListener(ClickListenerWrapper {
            onItemClickListener?.callItemClick(data)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = inflater.inflate(R.layout.item_premium_change, parent, false)
        return Holder(view)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the layout lacks any of these views.
         */
        val tvNotes = view.findViewById<TextView>(R.id.tv_notes)!!
        val tvSku = view.findViewById<TextView>(R.id.tv_sku)!!
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)!!
        val tvGift = view.findViewById<TextView>(R.id.tv_gift)!!
        val tvSub = view.findViewById<TextView>(R.id.tv_sub)!!
    }
}
