/*
 * Shows benefit items as rows whose marker, label, icon and amount text depend on the item's time
 * limit, labelType and type. Taps on a row's get button go to a listener registered through
 * setOnItemClickListener. setData replaces the whole list. updateData refreshes one row, found by
 * equality, or every row when the item is not found.
 */
package com.elnonix.manga.payment.premium

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ab.NumberFormatter
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import ee.SubscriptionCounter
import ja.ClickListenerWrapper
import ja.ItemClickListener
import ya.BenefitItem

class PremiumGiftAdapter(context: Context) : RecyclerView.Adapter<PremiumGiftAdapter.Holder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * The listener stays null until it is registered, and taps on the get button do nothing until
     * then.
     */
    private var listener: ItemClickListener<BenefitItem>? = null

    private val data = mutableListOf<BenefitItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvGift: TextView = view.findViewById(R.id.tv_gift)
        val tvLabel: TextView = view.findViewById(R.id.tv_label)
        val tvGet: View = view.findViewById(R.id.tv_get)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvMarker: TextView = view.findViewById(R.id.tv_marker)
    }

    fun setData(data: List<BenefitItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * indexOf compares items with equals, so an item that is not in the list gives -1 and causes a
     * full refresh instead of a single-row update.
     */
    fun updateData(item: BenefitItem) {
        val position = data.indexOf(item)
        if (position < 0 || position >= itemCount) {
            notifyDataSetChanged()
            return
        }
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // A null or blank marker hides the view. Both branches set the visibility because rows are
        // recycled.
        if (item.marker.isNullOrBlank()) {
            holder.tvMarker.visibility = View.GONE
        } else {
            holder.tvMarker.visibility = View.VISIBLE
            holder.tvMarker.text = item.marker
        }
        // Time-limited items hide the get button with INVISIBLE, so it keeps its space, and show
        // the time text in its place. Otherwise the time text is GONE.
        if (item.isTimeLimited) {
            holder.tvGet.visibility = View.INVISIBLE
            holder.tvTime.visibility = View.VISIBLE
            holder.tvTime.setText(R.string.premium_timelimit_to_get)
        } else {
            holder.tvGet.visibility = View.VISIBLE
            holder.tvTime.visibility = View.GONE
        }
        // Only labelType 3 builds its own text. Types 1 and 2 and any other value show item.label
        // as it is.
        when (item.labelType) {
            1 -> {
                holder.tvLabel.text = item.label
            }

            2 -> {
                holder.tvLabel.text = item.label
            }

            3 -> {
                if (item.isTimeLimited) {
                    // lessTime is the number of milliseconds left until endTime. At zero or below,
                    // the label falls back to the ticket count.
                    val lessTime = item.endTime - System.currentTimeMillis()
                    if (lessTime <= 0) {
                        holder.tvLabel.text = holder.itemView.context.resources.getQuantityString(
                            R.plurals.premium_tickets_count,
                            item.count,
                            item.count
                        )
                    } else {
                        // A day count is shown only when more than one day is left and the moment
                        // one day before endTime is not today. For example, with 36 hours left and
                        // endTime minus one day falling tomorrow, 1.5 is rounded up to 2.
                        // Otherwise the "valid today" text is shown.
                        if (lessTime > 24 * 60 * 60 * 1000 && !DateUtils.isToday(item.endTime - 24 * 60 * 60 * 1000)) {
                            val days =
                                Math.ceil((lessTime * 1.0f / (24 * 60 * 60 * 1000)).toDouble())
                                    .toFloat()
                            holder.tvLabel.text = holder.itemView.context.getString(
                                R.string.premium_tickets_valid_days,
                                SubscriptionCounter.daysRemaining(days)
                            )
                        } else {
                            holder.tvLabel.setText(R.string.premium_tickets_valid_today)
                        }
                    }
                } else {
                    // Items that are not time-limited show the ticket count, with count used both
                    // to pick the plural form and as the value shown.
                    holder.tvLabel.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.premium_tickets_count,
                        item.count,
                        item.count
                    )
                }
            }

            else -> {
                holder.tvLabel.text = item.label
            }
        }

        // type picks the icon and the amount text. For types 1 and 3, labelType 1 selects the
        // full-colour icon. Any other type value sets neither view, so those views keep whatever
        // the recycled row showed before.
        when (item.type) {
            1 -> {
                holder.ivIcon.setImageResource(
                    if (item.labelType == 1) {
                        R.drawable.ic_premium_tickets
                    } else {
                        R.drawable.ic_premium_tickets_gray
                    }
                )
                // goods is truncated to Int only to pick the plural form, while NumberFormatter
                // formats the value that is shown.
                holder.tvGift.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.premium_tickets_in_total,
                    item.goods.toInt(),
                    NumberFormatter.format(item.goods, false)
                )
            }

            3 -> {
                holder.ivIcon.setImageResource(
                    if (item.labelType == 1) {
                        R.drawable.ic_premium_gold_coins
                    } else {
                        R.drawable.ic_premium_gold_coins_clear
                    }
                )
                holder.tvGift.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.premium_gold_coins_in_total,
                    item.goods.toInt(),
                    NumberFormatter.format(item.goods, false)
                )
            }

            4 -> {
                holder.ivIcon.setImageResource(R.drawable.ic_premium_discounts)
                holder.tvGift.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.premium_discounts_applied_today,
                    item.goods.toInt(),
                    NumberFormatter.format(item.goods, false)
                )
            }
            5 -> {
                holder.ivIcon.setImageResource(R.drawable.ic_exclusive_storm)
                holder.tvGift.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.premium_exclusive_benefits_today,
                    item.goods.toInt(),
                    NumberFormatter.format(item.goods, false)
                )
            }
        }

        holder.tvGet.setOnClickListener(ClickListenerWrapper({
            listener?.onClick(item, "2.10.2." + (position + 1))
        }, holder.tvGet))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            layoutInflater.inflate(R.layout.item_premium_gift, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Registering a listener replaces any earlier one.
     */
    fun setOnItemClickListener(listener: ItemClickListener<BenefitItem>) {
        this.listener = listener
    }

}
