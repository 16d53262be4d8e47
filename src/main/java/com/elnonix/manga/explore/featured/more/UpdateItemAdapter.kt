/*
 * Adapts one day's UpdateComic list to a three-column grid whose first row is a header showing the
 * comic count. Row 0 is that header, or an empty view when the list is empty, and row n shows the
 * comic at index n - 1. getItemCount, getItemViewType and onBindViewHolder all depend on this
 * one-row offset. setData replaces the backing list and redraws every row. isCurrentDay is fixed
 * at construction and decides whether updated comics are highlighted, while clicks go to
 * onItemClickListener, which the owner sets after creation.
 */
package com.elnonix.manga.explore.featured.more

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.EmptyViewHolder
import j.e.c.c0.m_2
import ja.ClickListenerWrapper
import j.n.a.f1.OnItemClickListener
import ab.DisplayUtils
import j.n.a.g1.a0.ComicTag
import j.n.a.g1.i0.UpdateComic

/**
 * When isCurrentDay is true, comics flagged isUpdated get a new-update icon and orange chapter
 * text.
 */
class UpdateItemAdapter(
    private val isCurrentDay: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list; setData copies entries into it rather than keeping the caller's
     * list.
     */
    private val updateList = ArrayList<UpdateComic>()

    var onItemClickListener: OnItemClickListener<UpdateComic>? = null

    override fun getItemCount(): Int {
        // The extra row is the header when there are comics and the empty view when there are
        // none, so the count is never 0.
        return updateList.size + 1
    }

    // 0: title, 1: comic, 2: empty view
    override fun getItemViewType(position: Int): Int {
        // An empty list yields type 2 for its single row. With 5 comics, position 0 is type 0 and
        // positions 1 to 5 are type 1.
        return if (updateList.isEmpty()) {
            2
        } else {
            if (position == 0) {
                0
            } else {
                1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TitleHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_update_day_title,
                        parent,
                        false
                    )
                )
            }
            1 -> {
                Holder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_update_day,
                        parent,
                        false
                    )
                )
            }
            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        2131493470,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleHolder) {
            // The header's format argument is the current number of comics.
            holder.title.text =
                holder.itemView.context.getString(R.string.library_update_comic, updateList.size)
        }
        if (holder is Holder) {
            // Subtracts the header row, so position 1 binds the first comic.
            val index = position - 1
            val data = updateList[index]
            // Cover width is a third of the screen width less 24dp. On a 1080px screen at 3px per
            // dp this is (1080 - 72) / 3 = 336px.
            val size = (DisplayUtils.getScreenWidth(holder.itemView.context) -
                    DisplayUtils.dp2Px(holder.itemView.context, 24f)) / 3
            m_2.F1(holder.ivCover, data.cover, size, 0.75f, true)
            holder.tvName.text = data.name
            holder.itemView.setOnClickListener(ClickListenerWrapper {
                onItemClickListener?.onItemClick(data)
            })
            // Both branches set the drawable and the color because holders are recycled; without
            // the else, a reused view would keep the orange highlight.
            if (isCurrentDay && data.isUpdated) {
                holder.tvChapter.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_update_new, 0, 0, 0
                )
                holder.tvChapter.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.orange
                    )
                )
            } else {
                holder.tvChapter.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                holder.tvChapter.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.gray_99
                    )
                )
            }
            holder.tvChapter.text = holder.itemView.context.getString(
                R.string.ss_update,
                data.chapter
            )
            // Only the first tag is shown. Type 1 picks one background and any other type picks
            // the second; a null name shows empty text.
            data.tags.apply {
                if (isNullOrEmpty()) {
                    holder.tvTag.visibility = View.GONE
                } else {
                    holder.tvTag.visibility = View.VISIBLE

                    val tag: ComicTag = this[0]
                    holder.tvTag.text = tag.name ?: ""
                    if (tag.type == 1) {
                        holder.tvTag.setBackgroundResource(R.drawable.bg_ffd35f_b3da66_r9_t_l)
                    } else {
                        holder.tvTag.setBackgroundResource(R.drawable.bg_6fa6ff_539aff_r9_t_l)
                    }
                }
            }

            // Three columns: wider outer margins on the grid edges
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The header fills row 0 alone, so index % 3 equals the grid column. Each column's
            // margins add up to 32dp (24+8, 16+16, 8+24), which keeps the three cells the same
            // width while the outer edges get 24dp.
            when (index % 3) {
                0 -> {
                    params.leftMargin = DisplayUtils.dp2Px(holder.itemView.context, 24f)
                    params.rightMargin = DisplayUtils.dp2Px(holder.itemView.context, 8f)
                }
                1 -> {
                    params.leftMargin = DisplayUtils.dp2Px(holder.itemView.context, 16f)
                    params.rightMargin = DisplayUtils.dp2Px(holder.itemView.context, 16f)
                }
                2 -> {
                    params.leftMargin = DisplayUtils.dp2Px(holder.itemView.context, 8f)
                    params.rightMargin = DisplayUtils.dp2Px(holder.itemView.context, 24f)
                }
            }
            holder.itemView.layoutParams = params
        }
    }

    /**
     * A full refresh is needed because the header's count, and the type of row 0 (header or empty
     * view), change with the list size.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<UpdateComic>) {
        updateList.clear()
        updateList.addAll(data)
        notifyDataSetChanged()
    }

    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.tv_title)
    }

    /**
     * Each view is looked up once, when the holder is created, and then reused on every bind.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvChapter: TextView = itemView.findViewById(R.id.tv_chapter)
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
    }
}
