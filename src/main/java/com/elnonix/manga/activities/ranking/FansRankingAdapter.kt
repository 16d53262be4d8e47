/*
 * Lists fans as rows showing avatar, nickname, gift count and place, on top of BaseMoreAdapter's
 * paging. Until setData is first called, the adapter reports no items, so nothing shows during the
 * initial load. After that it reports the fans plus one extra slot. With no fans, every position
 * reports view type 1001 and onCreateHolder builds the empty view. Otherwise the base class picks
 * the type, and onCreateHolder builds a fan row only for 1002.
 */
package com.elnonix.manga.activities.ranking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFansRankingBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import ab.NumberFormatter
import common.app.core.model.FansRankingItem
import com.elnonix.manga.libbase.util.ImageLoader

class FansRankingAdapter : BaseMoreAdapter() {
    private val fansList: MutableList<FansRankingItem> = mutableListOf()
    /**
     * True until the first setData call. addData and clear leave it unchanged.
     */
    private var isInit = true

    @SuppressLint("SetTextI18n")
    private fun initHolder(holder: FansHolder, pos: Int) {
        fansList[pos].apply {
            holder.binding.tvNickname.text = nickname
            ImageLoader.loadAvatar(
                holder.binding.ivAvatar,
                avatar,
                (32F * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                (32F * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                true
            )
            holder.binding.tvGifted.text =
                holder.itemView.context.getString(R.string.fans_ranking_gift, NumberFormatter.format(
                    gifted
                ))
            // The first three places show medal images: positions 0, 1 and 2 map to ic_ranking_1,
            // 2 and 3. From the fourth place on, the number pos + 1 is shown, so position 3 shows
            // "4". Both views' visibility is set on every bind because holders are recycled.
            if (pos > 2) {
                holder.binding.ivRank.visibility = View.GONE
                holder.binding.tvRank.visibility = View.VISIBLE
                holder.binding.tvRank.text = (pos + 1).toString()
            } else {
                holder.binding.ivRank.visibility = View.VISIBLE
                holder.binding.tvRank.visibility = View.GONE
                when (pos) {
                    0 -> holder.binding.ivRank.setImageResource(R.drawable.ic_ranking_1)
                    1 -> holder.binding.ivRank.setImageResource(R.drawable.ic_ranking_2)
                    else -> holder.binding.ivRank.setImageResource(R.drawable.ic_ranking_3)
                }
            }
        }
    }

    /**
     * Appends the new items and notifies only the inserted range, starting at the old size. For
     * example, 20 existing items plus 10 new ones notifies positions 20 to 29. It does not clear
     * isInit.
     */
    fun addData(fansList: List<FansRankingItem>) {
        val pos = getDataCount()
        this.fansList.addAll(fansList)
        notifyItemRangeInserted(pos, fansList.size)
    }

    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        return BottomHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bottom, parent, false)
        )
    }

    /**
     * Empties the list but keeps isInit as it was. After a setData, getItemCount therefore becomes
     * 1 and that slot shows the empty view.
     */
    fun clear() {
        fansList.clear()
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return fansList.size
    }

    override fun getItemCount(): Int {
        // The + 1 adds one slot beyond the data. When the list is empty, getItemViewType makes
        // that slot the empty view.
        return if (isInit) {
            0
        } else {
            getDataCount() + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getDataCount()) {
            0 -> 1001
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Only fan rows need binding. The empty view is filled in its constructor.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FansHolder) {
            initHolder(holder, position)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1002 -> {
                val binding = ItemFansRankingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FansHolder(binding)
            }
            else -> {
                val binding = LayoutRecordDataEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_record_data_empty, parent, false)
                )
                EmptyHolder(binding)
            }
        }
    }

    fun setData(fansList: List<FansRankingItem>) {
        isInit = false
        this.fansList.clear()
        this.fansList.addAll(fansList)
        notifyDataSetChanged()
    }

    override fun getItemType(position: Int): Int {
        return 1002
    }

    class FansHolder(val binding: ItemFansRankingBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(binding: LayoutRecordDataEmptyBinding) : RecyclerView.ViewHolder(binding.root){
        init {
            binding.ivIcon.setImageResource(R.drawable.ic_empty_history)
            binding.tvTitle.setText(R.string.fans_data_empty)
        }
    }

    /**
     * Footer row whose end text is hidden on every bind.
     */
    class BottomHolder(itemView: View) : BottomViewHolder(itemView) {
        val tvEnd: TextView = itemView.findViewById(R.id.tv_end)
        override fun bindValue() {
            tvEnd.visibility = View.GONE
        }
    }
}
