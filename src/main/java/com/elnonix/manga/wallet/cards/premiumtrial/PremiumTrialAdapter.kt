package com.elnonix.manga.wallet.cards.premiumtrial

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPremiumTrialBenefitBinding
import com.elnonix.manga.databinding.ItemPremiumTrialBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import ab.NumberFormatter
import unnamed.DialogBuilder
import unnamed.setClickCallback

/**
 * The Premium trial cards held: nothing until the first page arrives, then the cards plus the
 * footer row (the empty view when there are none).
 */
class PremiumTrialAdapter : BaseMoreAdapter() {

    val items = ArrayList<ModelPremiumTrial>()

    var isEnd = true

    /** Called with the card whose use button was tapped. */
    var listener: ((ModelPremiumTrial) -> Unit)? = null

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getItemCount(): Int {
        return if (isEnd) 0 else getDataCount() + 1
    }

    override fun getContentItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (getDataCount() == 0) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    fun setData(list: List<ModelPremiumTrial>) {
        isEnd = false
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<ModelPremiumTrial>) {
        val count = getDataCount()
        items.addAll(list)
        notifyItemRangeInserted(count, list.size)
    }

    override fun createContentViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == 0) {
            val item = ItemPremiumTrialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TrialViewHolder(item)
        } else {
            EmptyHolder(LayoutDataEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    class TrialViewHolder(val binding: ItemPremiumTrialBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TrialViewHolder) {
            val item = items[position]
            val b = holder.binding
            val context = b.root.context
            val held = item.accountGoods ?: 0
            // A card still held shows its count and the use button with its claim time; a used
            // one shows its state and the time it was used.
            if (held > 0) {
                b.tvCount.visibility = View.VISIBLE
                b.tvUnit.visibility = View.VISIBLE
                b.tvUse.visibility = View.VISIBLE
                b.tvState.visibility = View.GONE
                b.tvClaimTime.text = context.getString(R.string.claim_time, DialogBuilder.formatTime(item.gainTime))
            } else {
                b.tvCount.visibility = View.GONE
                b.tvUnit.visibility = View.GONE
                b.tvUse.visibility = View.GONE
                b.tvState.visibility = View.VISIBLE
                b.tvClaimTime.text = context.getString(R.string.use_time, DialogBuilder.formatTime(item.usageTime))
            }
            b.tvTitle.text = item.goodsTitle
            // A never-expiring card hides the expiry text but keeps its space.
            if (DialogBuilder.isNeverExpire(item.expireTimestamp)) {
                b.tvExpireTime.visibility = View.INVISIBLE
            } else {
                b.tvExpireTime.visibility = View.VISIBLE
                b.tvExpireTime.text = context.getString(R.string.expire_time, DialogBuilder.formatTime(item.expireTimestamp))
            }
            // Holders are reused, so the benefit rows of an earlier card are cleared first. Rows
            // come in a fixed order: ads-free, avatar frame, early chapters, free comics, gems;
            // each only when its amount is above zero.
            b.llBenefits.removeAllViews()
            item.rights?.let { rights ->
                val used = item.accountGoods == 0
                if ((rights.adTime ?: 0L) > 0L) {
                    addBenefit(b, context.getString(R.string.ads_free), duration(context, rights.adTime ?: 0L))
                }
                if ((rights.avatarTime ?: 0L) > 0L) {
                    addBenefit(b, context.getString(R.string.avatar_frame), duration(context, rights.avatarTime ?: 0L))
                }
                // A used card shows how much of an amount was spent, e.g. "2/5".
                val preCps = rights.preCps ?: 0
                if (preCps > 0) {
                    addBenefit(b, context.getString(R.string.category_advance_toast),
                        if (used) "${rights.userPreCps ?: 0}/$preCps" else preCps.toString())
                }
                val freeBook = rights.freeBook ?: 0
                if (freeBook > 0) {
                    addBenefit(b, context.getString(R.string.premium_free_comics),
                        if (used) "${rights.userFreeBook ?: 0}/$freeBook" else freeBook.toString())
                }
                val goods = rights.goods ?: 0f
                if (goods > 0f || (rights.giftGoods ?: 0f) > 0f) {
                    addBenefit(b, context.getString(R.string.benefits_get_premium_gems, NumberFormatter.format(goods)),
                        if (used) context.getString(R.string.sent) else "")
                }
            }
            // A null or non-positive count shows "1".
            b.tvCount.text = if (held > 0) held.toString() else "1"
            b.tvUse.setClickCallback { listener?.invoke(item) }
        } else if (holder is EmptyHolder) {
            holder.binding.tvError.setText(R.string.oop_nothing_here)
        }
    }

    private fun addBenefit(b: ItemPremiumTrialBinding, name: String, value: String) {
        val row = ItemPremiumTrialBenefitBinding.inflate(LayoutInflater.from(b.root.context), b.llBenefits, false)
        row.tvContent.text = name
        row.tvProgress.text = value
        b.llBenefits.addView(row.root)
    }

    /** [millis] in its largest whole unit: days, else hours, else minutes. */
    private fun duration(context: Context, millis: Long): String {
        val span = unnamed.TimeDuration.of(millis)
        val res = context.resources
        return when {
            span.days > 0 -> res.getQuantityString(R.plurals.num_day, span.days, span.days)
            span.hours > 0 -> res.getQuantityString(R.plurals.num_hour, span.hours, span.hours)
            else -> res.getQuantityString(R.plurals.num_min, span.minutes, span.minutes)
        }
    }
}
