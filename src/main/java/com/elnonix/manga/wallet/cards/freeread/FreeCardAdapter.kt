package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseMoreAdapter
import okhttp3.Callback
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.view.EmptyViewHolder
import se.FreeCardItemBinding

class FreeCardAdapter : BaseMoreAdapter() {

    val items = ArrayList<ModelFreeCard>()

    var isEnd = true

    var listener: Callback<ModelFreeCard>? = null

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
            val item = FreeCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CardViewHolder(item)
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

    class CardViewHolder(val binding: FreeCardItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardViewHolder) {
            val item = items[position]
            holder.binding.tvTitle.text = item.name
            val timeSpan = DateTimeUtils.getTimeSpan(item.duration ?: 0L)
            val type = item.type
            val unit = timeSpan.unit
            val count = timeSpan.count
            // Type 9 cards also put their target into the duration text
            holder.binding.tvDuration.text = if (type == 9) {
                when (unit) {
                    2 -> {
                        holder.binding.rootView.context.resources.getQuantityString(2131820569, count, item.target, count)
                    }
                    3 -> {
                        holder.binding.rootView.context.resources.getQuantityString(2131820570, count, item.target, count)
                    }
                    else -> {
                        holder.binding.rootView.context.resources.getQuantityString(2131820568, count, item.target, count)
                    }
                }
            } else {
                when (unit) {
                    2 -> {
                        holder.binding.rootView.context.resources.getQuantityString(2131820572, count, count)
                    }
                    3 -> {
                        holder.binding.rootView.context.resources.getQuantityString(2131820573, count, count)
                    }
                    else -> {
                        holder.binding.rootView.context.resources.getQuantityString(2131820571, count, count)
                    }
                }
            }
            val endTime = item.expireTime
            if (DateTimeUtils.isEnded(endTime)) {
                holder.binding.tvExpireTime.visibility = View.INVISIBLE
            } else {
                holder.binding.tvExpireTime.visibility = View.VISIBLE
                holder.binding.tvExpireTime.text = holder.binding.tvExpireTime.context.getString(2131952215, DateTimeUtils.formatDate(endTime))
            }
            holder.binding.tvTime.text = holder.binding.tvTime.context.getString(2131951874, DateTimeUtils.formatDate(item.receiveTime))
            val num = item.count
            holder.binding.tvCount.text = if (num != null && num > 0) {
                num.toString()
            } else {
                "1"
            }
            ViewClickHelper.bind(holder.binding.tvUse) {
                listener?.call(item)
            }
        } else if (holder is EmptyViewHolder) {
            with(holder.binding) {
                ivEmpty.setImageResource(2131231947)
                tvEmpty.setText(2131952907)
            }
        }
    }
}
