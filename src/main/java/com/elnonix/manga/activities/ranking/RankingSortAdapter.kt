/*
 * Shows the ranking filter tabs as icons and tracks the selected one by index. setData loads the
 * filters and may move the selection to the filter whose typeIds contain a given id; selectPos
 * repaints the old and new tabs. A click on an unselected tab only reports the filter and position
 * to the listener. The caller must call selectPos itself to change the highlight.
 */
package com.elnonix.manga.activities.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCategoryFilterBinding
import app.shared.core.model.ranking.RankingFilter
import ja.ClickListenerWrapper

class RankingSortAdapter : RecyclerView.Adapter<RankingSortAdapter.Holder>() {

    private val filterList = ArrayList<RankingFilter>()
    /**
     * Index into filterList. setData does not reset it, so it can point past the end of a shorter
     * list.
     */
    var selectPos = 0
    var mOnItemClickListener: OnItemClickListener? = null

    fun getCurrentType(): RankingFilter? {
        // Returns null when the list is empty or selectPos is out of range.
        return if (filterList.size > selectPos) filterList[selectPos]
        else null
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    fun setData(filters: List<RankingFilter>, typeId: String) {
        filterList.clear()
        filterList.addAll(filters)
        if (typeId.isNotBlank()) {
            // The loop does not stop at a match, so the last filter containing typeId wins. With
            // no match, or with a blank typeId, the previous selection stays.
            filterList.forEachIndexed { i, item ->
                if (item.typeIds.contains(typeId)) {
                    selectPos = i
                }
            }
        }
        notifyDataSetChanged()
    }

    fun selectPos(pos: Int) {
        val cachedPos = selectPos
        selectPos = pos
        // Both rows are refreshed so the old tab loses its selected state. If pos equals the old
        // index, the same row is notified twice.
        notifyItemChanged(cachedPos)
        notifyItemChanged(pos)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemCategoryFilterBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category_filter, parent, false)
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = filterList[position]
        holder.binding.run {
            ivRank.setImageResource(
                when (item.type) {
                    3 -> R.drawable.ic_ranking_weekly_hot
                    4 -> R.drawable.ic_ranking_interaction
                    5 -> R.drawable.ic_ranking_mon_interac
                    6 -> R.drawable.ic_ranking_new_hot
                    8 -> R.drawable.ic_ranking_total_hot
                    9 -> R.drawable.ic_ranking_total_inter
                    else -> R.drawable.ic_ranking_daily_hot
                }
            )
            ivRank.isSelected = position == selectPos
        }
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // position is captured at bind time, and clicks on the already selected tab are
            // ignored.
            if (position != selectPos) {
                mOnItemClickListener?.onItemClick(item, position)
            }
        })
    }

    class Holder(val binding: ItemCategoryFilterBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(item: RankingFilter, position: Int)
    }
}
