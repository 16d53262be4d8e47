/*
 * Fills a vertical list of ranked comics, each row showing a cover, a name, up to two categories
 * and a rank number. The adapter keeps its own list filled from the constructor. setData replaces
 * that list and the starting rank, then redraws every row. A row's rank is its position plus
 * posOffset, so a list that continues an earlier page keeps counting from there. Clicking a row
 * hands its comic to the optional listener.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comic.core.model.featured.CollectionComic
import ja.ClickListenerWrapper
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import lib.ui.image.fresco.drawee.loader.loadImageWithDefaultColor

class FeaturedRankingAdapter(val mContext: Context, mRankingList: List<CollectionComic>,
                             private val mOnItemClickListener: NewFeaturedAdapter.OnItemClickListener?,
                             isFirst: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater = LayoutInflater.from(mContext)
    /**
     * A separate list, so the rows change only through the constructor and setData, never through
     * the caller's list.
     */
    private val mRankingList = ArrayList<CollectionComic>()
    // rank numbers start at 4 for a continued list, else at 1
    private var posOffset = if (isFirst) 4 else 1

    init {
        this.mRankingList.addAll(mRankingList)
    }

    private fun onBindView(holder: RankingViewHolder, position: Int) {
        val item = mRankingList[position]
        val category = item.category
        val categoryStr = StringBuffer()
        // Only the first two categories are joined. For example, [A, B, C] gives "A / B", [A]
        // gives "A", and a null or empty list leaves the text empty.
        val len = if (category.isNullOrEmpty()) 0 else category.size
        val maxLen = if (len > 2) 2 else len
        for (i in 0 until maxLen) {
            categoryStr.append(category?.get(i) ?: "")
            if (i == 0 && maxLen == 2) {
                categoryStr.append(" / ")
            }
        }
        holder.tags.text = categoryStr
        holder.name.text = item.name
        // 48dp converted to pixels, rounded to the nearest pixel. At density 2.0 this is 96 + 0.5
        // = 96.5, which truncates to 96.
        val width = (48 * mContext.resources.displayMetrics.density + 0.5f).toInt()
        holder.cover.loadImageWithDefaultColor(item.cover,
                width, 1, true)
        // With posOffset 4, position 0 shows "4". With posOffset 1, it shows "1".
        holder.position.text = (posOffset + position).toString()
        // Only rank 1 gets the strong background, and rank 1 occurs only at position 0 with
        // posOffset 1.
        if ((position + posOffset) != 1) {
            holder.position.setBackgroundResource(R.drawable.bg_initial_icon)
        } else {
            holder.position.setBackgroundResource(R.drawable.bg_initial_icon_strong)
        }

        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(item)
        })
        // Full width with wrapped height and an 8dp gap below each row. These layout params are
        // replaced on every bind.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                .also {
                    it.bottomMargin = (8 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                }
    }

    override fun getItemCount(): Int {
        return mRankingList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RankingViewHolder) {
            onBindView(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return mInflater.inflate(R.layout.item_featured_rank, parent, false).run {
            RankingViewHolder(this)
        }
    }

    fun setData(data: List<CollectionComic>, isFirst: Boolean) {
        mRankingList.clear()
        mRankingList.addAll(data)
        // The offset must change together with the data, or the new rows would be numbered from
        // the old start.
        posOffset = if (isFirst) 4 else 1
        notifyDataSetChanged()
    }

    class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_manga_name)
        val tags: TextView = itemView.findViewById(R.id.tv_tags)
        val position: TextView = itemView.findViewById(R.id.tv_position)
    }
}
