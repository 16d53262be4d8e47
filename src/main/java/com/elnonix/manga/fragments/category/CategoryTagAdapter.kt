/*
 * A RecyclerView adapter that shows tag rows, with at most one selected, tracked by index in
 * selectPos (-1 for none). setData replaces the list, and currentTag and currentTagName read the
 * selected tag, returning 0L and "" when nothing valid is selected. Tapping a row does not change
 * the selection. It only reports the tag to the listener, so the caller must call selectPos() for
 * the highlight to move.
 */
package com.elnonix.manga.fragments.category

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.TabCategoryTagBinding
import com.elnonix.manga.libbase.view.CustomTextView
import ja.ClickListenerWrapper
import shared.app.lib.common.model.TagItem

class CategoryTagAdapter : RecyclerView.Adapter<CategoryTagAdapter.Holder>() {
    private val tags = mutableListOf<TagItem>()

    // 6dp converted to pixels
    private var linearMargin = (Resources.getSystem().displayMetrics.density * 6 + 0.5f).toInt()

    private var listener: OnItemClickListener? = null

    /**
     * setData does not reset this index, so it can point past a shorter new list.
     */
    var selectPos = -1
        private set

    override fun getItemCount() = tags.size

    val currentTag: Long
        get() {
            // The size check covers a stale index after setData: selectPos 4 with three tags
            // returns 0L.
            return if (selectPos != -1 && tags.size > selectPos) {
                tags[selectPos].id
            } else {
                0L
            }
        }

    val currentTagName: String
        get() {
            return if (selectPos != -1 && tags.size > selectPos) {
                tags[selectPos].name ?: ""
            } else {
                ""
            }
        }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Reselecting the same position only rebinds that row. Otherwise both the old and the new rows
     * are rebound, so the old row loses its highlight.
     */
    fun selectPos(position: Int) {
        if (position == selectPos) {
            notifyItemChanged(position)
        } else {
            val oldPos = selectPos
            selectPos = position
            if (oldPos != -1) {
                notifyItemChanged(oldPos)
            }
            notifyItemChanged(position)
        }
    }

    fun unSelect() {
        selectPos = -1
        notifyDataSetChanged()
    }

    fun setData(tags: List<TagItem>) {
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.onBindView(tags[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            TabCategoryTagBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tab_category_tag,
                    parent,
                    false
                )
            )
        )
    }

    inner class Holder(val binding: TabCategoryTagBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBindView(tag: TagItem, position: Int) {
            binding.apply {
                tvTab.text = tag.name
                // Only horizontal padding is set, and it is reapplied on every bind.
                llContainer.setPadding(linearMargin, 0, linearMargin, 0)
                tvTab.isSelected = position == selectPos

                // The lambda keeps the position from bind time, and a tap on the already selected
                // row is ignored.
                tvTab.setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
                    if (position != selectPos) {
                        listener?.onTagClick(tag, position)
                    }
                })
            }
        }
    }

    interface OnItemClickListener {
        fun onTagClick(tag: TagItem, position: Int)
    }
}
