/*
 * A RecyclerView adapter that shows a list of update items as a title row followed by a
 * three-column grid of covers, or a single empty-state row when there are no items. setData fills
 * the internal list and clears the initial flag. getItemCount and getItemViewType turn that state
 * into rows and view types, which onCreateViewHolder maps to holders. onBindViewHolder fills each
 * row, sizes the cover and sets column margins. Taps on an item are passed to onItemClickListener.
 */
package com.elnonix.manga.fragments.explore.featured.more

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.app.core.model.update.UpdateItem
import ja.ClickListenerWrapper
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.util.ImageLoader

class UpdateItemAdapter(private val mContext: Context, private val isCurrentDay: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until a caller sets it; taps on an item do nothing while it is null.
     */
    var onItemClickListener: ItemClickListener? = null
    private val inflater = LayoutInflater.from(mContext)
    private val updateList = arrayListOf<UpdateItem>()
    /**
     * While true, getItemCount returns 0, so neither the empty view nor the title appears before
     * the first setData call.
     */
    private var isInit = true

    interface ItemClickListener {
        fun onItemClick(data: UpdateItem)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvChapter: TextView = itemView.findViewById(R.id.tv_chapter)
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
    }

    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
    }

    /**
     * For example, 5 items give 6 rows: the title at position 0 plus one per item. An empty list
     * gives exactly 1 row, the empty view.
     */
    override fun getItemCount(): Int {
        return when {
            isInit -> 0
            updateList.isEmpty() -> 1
            else -> updateList.size + 1
        }
    }

    /**
     * Type 2 is the empty view, 0 the title and 1 an item. These numbers must match the branches
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            updateList.isEmpty() -> 2
            position == 0 -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleHolder) {
            holder.title.text = mContext.getString(R.string.updated, updateList.size)
        }
        if (holder is Holder) {
            // The title takes position 0, so positions are shifted down by one. Position 1 maps to
            // item 0.
            val index = position - 1
            val item = updateList[index]

            // Cover width: screen width minus side padding, split into three columns
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            // Example: a screen 1080 px wide at density 3 loses 72 px (24 dp) of padding, giving
            // (1080 - 72) / 3 = 336 px per cover. Adding 0.5f before toInt rounds to the nearest
            // pixel.
            val width =
                (displayMetrics.widthPixels - (mContext.resources.displayMetrics.density * 24 + 0.5f).toInt()) / 3

            ImageLoader.loadImage(holder.ivCover, item.cover, width, 0.75f, true)
            holder.tvName.text = item.name
            holder.itemView.setOnClickListener(ClickListenerWrapper {
                onItemClickListener?.onItemClick(item)
            })
            // Both branches set the icon and the text colour because holders are reused. Without
            // the else branch, a recycled row could keep the red "new" styling from an earlier
            // item.
            if (isCurrentDay && item.isNew) {
                holder.tvChapter.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_comics_new,
                    0,
                    0,
                    0
                )
                holder.tvChapter.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red_ff8066
                    )
                )
            } else {
                holder.tvChapter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.tvChapter.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.gray_66
                    )
                )
            }
            holder.tvChapter.text =
                mContext.getString(R.string.chapter_setion, item.lastChapterName)
            val list = item.specialTag
            // Visibility is set on both paths for the same reason: a reused holder may have a tag
            // showing from an earlier item.
            if (!list.isNullOrEmpty()) {
                holder.tvTag.visibility = View.VISIBLE
                // Only the first tag is shown. A color of 1 selects the left background; any other
                // value selects the right one.
                val tag = list[0]
                holder.tvTag.text = tag.tag ?: ""
                when (tag.color) {
                    1 -> holder.tvTag.setBackgroundResource(R.drawable.bg_theme_solid_1000_left)
                    else -> holder.tvTag.setBackgroundResource(R.drawable.bg_theme_solid_1000_right)
                }
            } else {
                holder.tvTag.visibility = View.GONE
            }

            // Horizontal margins depend on the item's column in the three-column grid
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // index % 3 gives the item's grid column. For example, index 4 is column 1 and gets 16
            // dp on each side, while the outer columns get 24 dp on their outer edge and 8 dp
            // toward the middle.
            when (index % 3) {
                0 -> {
                    lp.leftMargin = (24 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                    lp.rightMargin = (mContext.resources.displayMetrics.density * 8 + 0.5f).toInt()
                }
                1 -> {
                    lp.leftMargin = (mContext.resources.displayMetrics.density * 16 + 0.5f).toInt()
                    lp.rightMargin = (mContext.resources.displayMetrics.density * 16 + 0.5f).toInt()
                }
                2 -> {
                    lp.leftMargin = (mContext.resources.displayMetrics.density * 8 + 0.5f).toInt()
                    lp.rightMargin = (mContext.resources.displayMetrics.density * 24 + 0.5f).toInt()
                }
            }
            // Assigning the params back makes the view lay itself out again with the new margins.
            holder.itemView.layoutParams = lp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TitleHolder(inflater.inflate(R.layout.item_update_day_title, parent, false))
            }
            1 -> {
                Holder(inflater.inflate(R.layout.item_update_day, parent, false))
            }
            else -> {
                // The else branch handles type 2, the empty-state layout.
                EmptyViewHolder(inflater.inflate(R.layout.layout_content_empty, parent, false))
            }
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setData is called again. notifyDataSetChanged then rebinds every row,
     * including the title count.
     */
    fun setData(data: List<UpdateItem>) {
        isInit = false
        updateList.clear()
        updateList.addAll(data)
        notifyDataSetChanged()
    }
}
