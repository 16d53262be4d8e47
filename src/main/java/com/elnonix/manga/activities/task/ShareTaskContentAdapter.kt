/*
 * Lists the steps of a share task. When there are more than three steps, the list is collapsed to
 * the first three plus a single expand row. `isExpand` is the only mode state, and both
 * `getItemCount` and `getItemViewType` read it. A click on the expand row sets it through
 * `expand()`, rebinds everything and then tells `onExpandClickListener`. The first three steps
 * show step icons and later steps show their 1-based number.
 */
package com.elnonix.manga.activities.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import com.elnonix.manga.R

class ShareTaskContentAdapter(mContext: Context, data: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater = LayoutInflater.from(mContext)
    private val contentList = arrayListOf<String>()
    private var isExpand = false

    init {
        contentList.addAll(data)
    }

    /**
     * Type 1 is the expand row, and it only appears at the last collapsed position when the list
     * has more than three entries. Example: five entries collapsed give `itemCount` 4, so position
     * 3 is type 1; once expanded, all five positions are type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isExpand -> {
                0
            }
            position == itemCount - 1 && contentList.size > 3 -> {
                1
            }
            else -> {
                0
            }
        }
    }

    override fun getItemCount(): Int {
        // When collapsed, a list of three or fewer entries shows every entry with no expand row.
        // Longer lists show three entries plus the expand row, hence 4.
        return if (isExpand) {
            contentList.size
        } else {
            if (contentList.size <= 3) {
                contentList.size
            } else {
                4
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == 1 -> {
                ExpandHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_task_expand,
                        parent,
                        false
                    )
                )
            }
            else -> {
                ContentHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_task_content,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExpandHolder) {
            // Expanding is one-way: nothing in this class sets `isExpand` back to false.
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                expand()
                onExpandClickListener?.onExpandClick()
            })
        } else {
            initContent(holder as ContentHolder, position)
        }
    }

    private fun expand() {
        isExpand = true
        notifyDataSetChanged()
    }

    /**
     * Each branch sets both visibilities, so a recycled holder never keeps the icon or number
     * state of the position it showed before.
     */
    private fun initContent(holder: ContentHolder, position: Int) {
        holder.content.text = contentList[position]
        when (position) {
            0 -> {
                holder.number.visibility = View.INVISIBLE
                holder.icon.visibility = View.VISIBLE
                holder.icon.setImageResource(R.drawable.ic_step_one)
            }
            1 -> {
                holder.number.visibility = View.INVISIBLE
                holder.icon.visibility = View.VISIBLE
                holder.icon.setImageResource(R.drawable.ic_step_two)
            }
            2 -> {
                holder.number.visibility = View.INVISIBLE
                holder.icon.visibility = View.VISIBLE
                holder.icon.setImageResource(R.drawable.ic_step_three)
            }
            else -> {
                holder.number.visibility = View.VISIBLE
                holder.icon.visibility = View.INVISIBLE
                // The shown number is 1-based, so position 3 shows 4. This branch is only reached
                // once expanded, because collapsed content positions stop at 2.
                holder.number.text = (position + 1).toString()
            }
        }
    }

    var onExpandClickListener: ExpandClickListener? = null

    interface ExpandClickListener {
        fun onExpandClick()
    }

    class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        val number = itemView.findViewById<TextView>(R.id.tv_icon)!!
        val content = itemView.findViewById<TextView>(R.id.tv_content)!!
    }

    class ExpandHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
