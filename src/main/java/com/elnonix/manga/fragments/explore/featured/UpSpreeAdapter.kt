/*
 * Binds collection items into fixed-width cover cards, each with an optional title, and reports
 * taps along with the adapter's type value. The constructor copies the given list into its own
 * ArrayList, so later changes to the caller's list are not seen until setData replaces the
 * contents and triggers a full rebind. Every bind builds fresh layout params with the 140dp width
 * and position-based margins, which give the first and last cards a wider outer edge.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import lib.manga.common.model.featured.CollectionItem
import ja.ClickListenerWrapper
import media.image.fresco.view.drawee.cover.loadCoverByUrl

/**
 * type is passed back unchanged in every click callback, and when mOnItemClickListener is null,
 * taps do nothing.
 */
class UpSpreeAdapter(
    private val mContext: Context,
    private val type: Int,
    subjectList: MutableList<CollectionItem>,
    private val mOnItemClickListener: NewFeaturedAdapter.FeaturedItemListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater
    /**
     * The adapter's own copy of the items; counting and binding read only this list.
     */
    private val mSubjectList = ArrayList<CollectionItem>()

    // 图片宽度
    private val imageViewWidth: Int

    init {
        mInflater = LayoutInflater.from(mContext)
        // Converts 140dp to pixels, rounding to the nearest pixel: at density 3.0, 140*3+0.5 =
        // 420.5 truncates to 420.
        imageViewWidth = (140 * mContext.resources.displayMetrics.density + 0.5f).toInt()
        mSubjectList.addAll(subjectList)
    }

    override fun getItemCount(): Int {
        return mSubjectList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubjectViewHolder) {
            val subject = mSubjectList[position]
            // Both branches set visibility because holders are recycled, and a hidden title must
            // be shown again for the next named item.
            if (subject.name.isNullOrEmpty()) {
                holder.title.visibility = View.GONE
            } else {
                holder.title.visibility = View.VISIBLE
                holder.title.text = subject.name
            }
            // The Fresco aspect ratio is width over height, so a 420px-wide cover becomes 280px
            // tall.
            holder.cover.setAspectRatio(1.5F)
            holder.cover.loadCoverByUrl(subject.cover, imageViewWidth, 1.5f, true)

            holder.itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onItemClick(type, subject)
            })

            val params =
                RecyclerView.LayoutParams(imageViewWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            // With a single item, position 0 takes the first branch, so its right margin is 6dp,
            // not 16dp.
            when (position) {
                0 -> {
                    params.leftMargin = (16 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                    params.rightMargin = (6 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                }
                itemCount - 1 -> {
                    params.rightMargin = (16 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                    params.leftMargin = (6 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                }
                else -> {
                    params.rightMargin = (6 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                    params.leftMargin = (6 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
            // New params on every bind stop a view recycled from an edge from keeping its 16dp
            // margin in the middle.
            holder.itemView.layoutParams = params
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            mInflater.inflate(R.layout.item_featured_subject_content, parent, false)
        return SubjectViewHolder(view)
    }

    class SubjectViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
        val title: TextView = view.findViewById(R.id.tv_title)
    }

    /**
     * Replaces all contents and rebinds every visible row, copying the incoming list rather than
     * keeping it.
     */
    fun setData(subjectList: MutableList<CollectionItem>) {
        mSubjectList.clear()
        mSubjectList.addAll(subjectList)
        notifyDataSetChanged()
    }
}
