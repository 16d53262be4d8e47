package com.elnonix.manga.wallet.cards.premiumtrial

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.util.PriceFormatter
import se.PremiumBenefitItemBinding
import se.PremiumTrialItemBinding

class PremiumTrialAdapter : BaseMoreAdapter() {

    val items = ArrayList<ModelPremiumTrial>()

    var isEnd = true

    var listener: TrialListener? = null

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

    override fun createContentViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == 0) {
            val item = PremiumTrialItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TrialViewHolder(item)
        } else {
            EmptyViewHolder(
                LayoutDataEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    class TrialViewHolder(val binding: PremiumTrialItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    interface TrialListener : ItemClickListener<ModelPremiumTrial>

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TrialViewHolder) {
            val item = items[position]
            val trial = item.count
            if (trial != null && trial > 0) {
                holder.binding.tvCount.visibility = View.VISIBLE
                holder.binding.tvCountLabel.visibility = View.VISIBLE
                holder.binding.tvUse.visibility = View.VISIBLE
                holder.binding.tvStatus.visibility = View.GONE
                holder.binding.tvTime.text = holder.binding.tvTime.context.getString(2131951874, DateTimeUtils.formatDate(item.receiveTime))
            } else {
                holder.binding.tvCount.visibility = View.GONE
                holder.binding.tvCountLabel.visibility = View.GONE
                holder.binding.tvUse.visibility = View.GONE
                holder.binding.tvStatus.visibility = View.VISIBLE
                holder.binding.tvTime.text = holder.binding.tvTime.context.getString(2131953708, DateTimeUtils.formatDate(item.effectiveTime))
            }
            holder.binding.tvTitle.text = item.name
            val endTime = item.expireTime
            if (DateTimeUtils.isEnded(endTime)) {
                holder.binding.tvExpireTime.visibility = View.INVISIBLE
            } else {
                holder.binding.tvExpireTime.visibility = View.VISIBLE
                holder.binding.tvExpireTime.text = holder.binding.tvExpireTime.context.getString(2131952215, DateTimeUtils.formatDate(endTime))
            }
            holder.binding.llBenefits.removeAllViews()
            item.benefits?.let { benefit ->
                if ((benefit.freeReadDuration ?: 0L) > 0L) {
                    val back1 = PremiumBenefitItemBinding.inflate(LayoutInflater.from(holder.binding.rootView.context))
                    back1.tvName.setText(2131951692)
                    val timeSpan = DateTimeUtils.getTimeSpan(benefit.freeReadDuration ?: 0L)
                    val count = timeSpan.count
                    back1.tvValue.text = when (timeSpan.unit) {
                        1 -> back1.tvValue.context.resources.getQuantityString(2131820582, count, count)
                        2 -> back1.tvValue.context.resources.getQuantityString(2131820583, count, count)
                        else -> back1.tvValue.context.resources.getQuantityString(2131820585, count, count)
                    }
                    holder.binding.llBenefits.addView(back1.rootView)
                }
                if ((benefit.adFreeDuration ?: 0L) > 0L) {
                    val back1 = PremiumBenefitItemBinding.inflate(LayoutInflater.from(holder.binding.rootView.context))
                    back1.tvName.setText(2131951785)
                    val timeSpan = DateTimeUtils.getTimeSpan(benefit.adFreeDuration ?: 0L)
                    val count = timeSpan.count
                    back1.tvValue.text = when (timeSpan.unit) {
                        1 -> back1.tvValue.context.resources.getQuantityString(2131820582, count, count)
                        2 -> back1.tvValue.context.resources.getQuantityString(2131820583, count, count)
                        else -> back1.tvValue.context.resources.getQuantityString(2131820585, count, count)
                    }
                    holder.binding.llBenefits.addView(back1.rootView)
                }
                if ((benefit.couponTotal ?: 0) > 0) {
                    val back1 = PremiumBenefitItemBinding.inflate(LayoutInflater.from(holder.binding.rootView.context))
                    back1.tvName.setText(2131951838)
                    back1.tvValue.text = if (item.count == 0) {
                        "${benefit.couponUsed ?: 0}/${benefit.couponTotal ?: 0}"
                    } else {
                        (benefit.couponTotal ?: 0).toString()
                    }
                    holder.binding.llBenefits.addView(back1.rootView)
                }
                if ((benefit.chapterTotal ?: 0) > 0) {
                    val back1 = PremiumBenefitItemBinding.inflate(LayoutInflater.from(holder.binding.rootView.context))
                    back1.tvName.setText(2131953025)
                    back1.tvValue.text = if (item.count == 0) {
                        "${benefit.chapterUsed ?: 0}/${benefit.chapterTotal ?: 0}"
                    } else {
                        (benefit.chapterTotal ?: 0).toString()
                    }
                    holder.binding.llBenefits.addView(back1.rootView)
                }
                if ((benefit.price ?: 0f) > 0f || (benefit.originalPrice ?: 0f) > 0f) {
                    val back1 = PremiumBenefitItemBinding.inflate(LayoutInflater.from(holder.binding.rootView.context))
                    back1.tvName.text = PriceFormatter.format(back1.tvName.context, benefit.price ?: 0f, benefit.originalPrice ?: 0f)
                    if (item.count == 0) {
                        back1.tvValue.setText(2131953310)
                    } else {
                        back1.tvValue.text = ""
                    }
                    holder.binding.llBenefits.addView(back1.rootView)
                }
            }
            holder.binding.tvCount.text = if (item.count != null && item.count!! > 0) item.count.toString() else "1"
            ViewClickHelper.bind(holder.binding.tvUse) {
                listener?.onItemClick(item, "")
            }
        } else if (holder is EmptyViewHolder) {
            with(holder.binding) {
                ivEmpty.setImageResource(2131231947)
                tvEmpty.setText(2131952907)
            }
        }
    }
}
