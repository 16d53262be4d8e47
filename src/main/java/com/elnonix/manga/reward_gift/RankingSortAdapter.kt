/*
 * Shows ranking categories as icons, with one selected at a time, and reports taps on the
 * unselected ones. selectPos holds the chosen index: setData can move it to a matching category
 * id, selectPos(pos) moves it and redraws the old and new cells, and currentType reads the chosen
 * item back. A tap only notifies the listener; the adapter does not change the selection on its
 * own.
 */
package com.elnonix.manga.reward_gift

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCategoryFilterBinding
import ja.ClickListenerWrapper
import me.StringUtils
import xb.CategoryItem

class RankingSortAdapter : RecyclerView.Adapter<RankingSortAdapter.Holder>() {

    var mOnItemClickListener: OnItemClickListener? = null
    var selectPos = 0
    private val filterList = ArrayList<CategoryItem>()

    val currentType: CategoryItem?
        get() {
            // Null when the index is past the end, for instance selectPos 0 on an empty list.
            if (filterList.size <= selectPos) {
                return null
            }
            return filterList[selectPos]
        }

    fun selectPos(pos: Int) {
        val preSelect = selectPos
        selectPos = pos
        // Both cells are redrawn so the old one drops its selected state; if pos equals the old
        // index, the same cell is simply notified twice.
        notifyItemChanged(preSelect)
        notifyItemChanged(selectPos)
    }

    fun setData(
        data: List<CategoryItem>,
        typeId: String
    ) {
        filterList.clear()
        filterList.addAll(data)
        if (!StringUtils.isEmpty(typeId)) {
            // With several matches the last index wins; if none matches or typeId is empty,
            // selectPos keeps its earlier value even if it no longer fits the new list.
            filterList.forEachIndexed { index, item ->
                if (item.id == typeId) {
                    selectPos = index
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val obj = filterList[position]
        holder.binding.ivRank.setImageResource(
            when (obj.type) {
                3 -> R.drawable.ic_video_reward
                4 -> R.drawable.ic_reward_1
                5 -> R.drawable.ic_reward_2
                6 -> R.drawable.ic_reward_3
                8 -> R.drawable.ic_reward_4
                9 -> R.drawable.ic_reward_5
                else -> R.drawable.ic_arrow_reward
            }
        )
        holder.binding.ivRank.isSelected = position == selectPos
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            if (position != selectPos) {
                mOnItemClickListener?.onItemClick(obj, position)
            }
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemCategoryFilterBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_filter, parent, false)
        )
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(obj: CategoryItem?, position: Int)
    }

    class Holder(val binding: ItemCategoryFilterBinding) : RecyclerView.ViewHolder(binding.root)

}
