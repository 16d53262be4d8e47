/*
 * Shows premium subscription products as rows with a name, a price, bonus text and a subscribe
 * button, and styles the row whose SKU matches currentSku as the current plan. onCreateViewHolder
 * inflates item_premium_change into a Holder that caches its text views, and onBindViewHolder
 * fills them from the PremiumProduct at that position. A tap on an enabled subscribe button is
 * passed to the listener set through setOnClickListener, which is read at tap time, so it may be
 * set before or after rows are bound.
 */
package com.elnonix.manga.payment.premium

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import common.ItemClickListener
import ab.NumberFormatter
import model.PremiumProduct
import kotlin.math.roundToInt

/**
 * dataList is only read by position and never changed here, so whoever owns the list must notify
 * the adapter when it changes.
 */
class PremiumChangeAdapter(
    context: Context,
    private val dataList: List<PremiumProduct>,
    private val currentSku: String? = null
) : RecyclerView.Adapter<PremiumChangeAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private var onItemClickListener: ItemClickListener<PremiumProduct>? = null

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        val quantity = when (item.type) {
            1 -> 1
            2 -> 12
            3 -> 3
            else -> (item.goods).roundToInt()
        }
        holder.tvSku.text = "/${
            holder.itemView.context.resources.getQuantityString(
                R.plurals.month,
                quantity,
                quantity
            )
        }"
        holder.tvSku.text = item.name
        holder.tvPrice.text = item.skuDetails?.b()

        // The current-plan branch runs when currentSku equals skuDetails?.e(); with the default
        // null currentSku, a product whose skuDetails is null matches too, because null == null.
        if (currentSku == item.skuDetails?.e()) {
            // current sku
            holder.tvNotes.visibility = View.VISIBLE
            // A disabled view does not deliver clicks, so the subscribe callback cannot fire for
            // the current plan.
            holder.tvSub.isEnabled = false
            holder.tvSub.setBackgroundResource(R.drawable.bg_btn_sub_premium_gray_corner)
            holder.tvSub.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.white
                )
            )
            holder.tvGift.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.white
                )
            )
            holder.tvGift.setBackgroundResource(R.drawable.bg_premium_desc_gray_corner)
        } else {
            holder.tvNotes.visibility = View.GONE
            holder.tvSub.isEnabled = true
            holder.tvSub.setBackgroundResource(R.drawable.bg_btn_sub_premium_corner)
            holder.tvSub.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.red))
            holder.tvGift.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.pink))
            holder.tvGift.setBackgroundResource(R.drawable.bg_premium_desc_corner)
        }

        holder.tvGift.text = holder.itemView.context.let { context ->
            var coins = 0f
            var diamonds = 0f
            // Only gift types 1 and 3 are read, and if several gifts share a type the last one in
            // the list wins.
            item.gifts?.forEach {
                when (it.type) {
                    1 -> diamonds = it.goods
                    3 -> coins = it.goods
                }
            }
            val gift = StringBuilder()

            var needBreak = false
            // The coins part comes first and the diamonds part second, joined by " + " only when
            // both are positive: coins 50 with diamonds 0 gives one part, while 50 and 10 give
            // two. The plural form uses the truncated integer, so 1.9 picks the form for 1.
            if (coins > 0) {
                gift.append(
                    context.resources.getQuantityString(
                        R.plurals.num_diamonds,
                        coins.toInt(),
                        NumberFormatter.formatCurrency(coins, false)
                    )
                )
                needBreak = true
            }
            if (diamonds > 0) {
                if (needBreak) {
                    gift.append(" + ")
                }
                gift.append(
                    context.resources.getQuantityString(
                        R.plurals.num_gifts,
                        diamonds.toInt(),
                        NumberFormatter.formatCurrency(diamonds, true)
                    )
                )
                needBreak = true
            }
            // needBreak also records that at least one part was added; with no gifts, or with both
            // amounts at zero, the row shows empty text instead of the template.
            val content = if (needBreak) {
                context.getString(
                    R.string.premium_bonus_tips, gift, context.getString(
                        when (item.type) {
                            // Types 2 and 3 have their own period strings, and any other type
                            // falls back to month.
                            2 -> R.string.premium_sku_2
                            3 -> R.string.premium_sku_3
                            else -> R.string.month
                        }
                    )
                )
            } else {
                ""
            }
            val spanString = SpannableStringBuilder(content)
            spanString
        }

        holder.tvSub.setOnClickListener(ClickListenerWrapper({
            onItemClickListener?.run {
                onClick(item)
            }
        }, holder.tvSub))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(inflater.inflate(R.layout.item_premium_change, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnClickListener(listener: ItemClickListener<PremiumProduct>) {
        this.onItemClickListener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNotes: TextView = view.findViewById(R.id.tv_notes)
        val tvSku: TextView = view.findViewById(R.id.tv_sku)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
        val tvGift: TextView = view.findViewById(R.id.tv_gift)
        val tvSub: TextView = view.findViewById(R.id.tv_sub)
    }
}
