/*
 * Shows a row of selectable tags that starts with none selected. setData replaces the tags but
 * keeps selectPos. The inner Holder reads the adapter's selectPos, listener and margin to draw
 * each tab. Taps on unselected tabs go to the OnTagClickListener. getCurrentTag and
 * getCurrentTagName guard against -1 and against an index past the end.
 */
package com.elnonix.manga.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.TabCategoryTagBinding
import ja.ClickListenerWrapper
import ua.Tag

class CategoryTagAdapter : RecyclerView.Adapter<CategoryTagAdapter.Holder>() {
    /**
     * The density value is scaled by 6 and rounded to the nearest pixel by adding 0.5 before
     * truncation; for example, 1.75 gives 10.5 + 0.5 = 11.
     */
    private var linearMargin =
        (androidx.appcompat.graphics.drawable.a_2.d().density * 6.0f + 0.5f).toInt()
    private val tags: MutableList<Tag> = mutableListOf()
    var selectPos = -1
        private set

    /**
     * Returns 0L when nothing is selected, or when the selection is past the end, which can happen
     * because setData keeps selectPos.
     */
    fun getCurrentTag(): Long {
        return if (selectPos != -1 && tags.size > selectPos) {
            tags[selectPos].id
        } else {
            0L
        }
    }

    fun getCurrentTagName(): String {
        return if (selectPos != -1 && tags.size > selectPos) {
            tags[selectPos].name ?: ""
        } else {
            ""
        }
    }

    private var listener: OnTagClickListener? = null

    fun selectPos(selectPos: Int) {
        // Reselecting the same position only rebinds that row.
        if (selectPos == this.selectPos) {
            notifyItemChanged(selectPos)
            return
        }
        val curPos = this.selectPos
        this.selectPos = selectPos
        // There is no old row to clear when nothing was selected: going from -1 to 2 rebinds only
        // row 2, while going from 1 to 2 rebinds both.
        if (curPos != -1) {
            notifyItemChanged(curPos)
        }
        notifyItemChanged(selectPos)
    }

    fun setData(tags: List<Tag>) {
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }

    fun unSelect() {
        selectPos = -1
        notifyDataSetChanged()
    }

    inner class Holder(val binding: TabCategoryTagBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBindView(tag: Tag, position: Int) {
            binding.tvTab.text = tag.name
            binding.llContainer.setPadding(linearMargin, 0, linearMargin, 0)
            binding.tvTab.isSelected = position == selectPos
            // The click is attached to the text view rather than the whole item, and taps on the
            // selected tag are dropped.
            binding.tvTab.setOnClickListener(ClickListenerWrapper({
                if (position != selectPos) {
                    listener?.onTagClick(tag, position)
                }
            }, binding.tvTab))
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.onBindView(tags[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = TabCategoryTagBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tab_category_tag, parent, false
            )
        )
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    fun setOnItemClickListener(listener: OnTagClickListener) {
        this.listener = listener
    }

    interface OnTagClickListener {
        fun onTagClick(tag: Tag, position: Int)
    }
}
