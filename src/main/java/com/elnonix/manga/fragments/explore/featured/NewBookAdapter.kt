/*
 * Lists new-book entries, each with a cover, a title and an optional tag badge taken from the
 * first special tag. Margins are set by position, and a tap is sent to the listener with code 2.
 * The adapter keeps a private copy of the list. The constructor fills it, and setData replaces it
 * wholesale and calls notifyDataSetChanged. Cover width is a fixed 120dp, converted once per
 * adapter. Item size is left to wrap content instead of being computed from the screen.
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
import ja.ClickListenerWrapper
import lib.manga.common.model.featured.CollectionItem
import media.image.fresco.drawee.view.ext.loadImage

/*
 *  Featured page recommend new book adapter.
 */
class NewBookAdapter(
    private val mContext: Context, mNewBookList: List<CollectionItem>,
    private val mOnItemClickListener: NewFeaturedAdapter.OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val mNewBookList = ArrayList<CollectionItem>()
    /**
     * At density 2.0 this is (240 + 0.5).toInt() = 240px, and each cover is requested at ratio
     * 0.75.
     */
    private val imageViewWidth: Int =
        ((120 * mContext.resources.displayMetrics.density) + 0.5f).toInt()

    init {
        this.mNewBookList.addAll(mNewBookList)
    }

    override fun getItemCount(): Int {
        return mNewBookList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is skipped without error. onCreateViewHolder only creates
        // NewBookHolder, so every row is bound.
        if (holder is NewBookHolder) {
            val item = mNewBookList[position]
            holder.ivCover.loadImage(item.cover, imageViewWidth, 0.75f, true)
            holder.tvTitle.text = item.name
            // Only the first special tag is shown
            val tvTag = holder.tvTag
            val specialTag = item.specialTag
            // Null or empty tag lists hide the badge. It is reset explicitly because a recycled
            // row may still show an earlier item's tag.
            if (!specialTag.isNullOrEmpty()) {
                tvTag.visibility = View.VISIBLE
                val tag = specialTag[0]
                // A null tag text becomes empty, which leaves the badge visible but blank.
                tvTag.text = tag.tag ?: ""
                // Only color 1 picks the first background resource. Every other value uses the
                // second.
                if (tag.color == 1) {
                    tvTag.setBackgroundResource(2131231051)
                } else {
                    tvTag.setBackgroundResource(2131231048)
                }
            } else {
                tvTag.visibility = View.GONE
            }
            // New params are built on each bind, so margins from a row's earlier position never
            // carry over.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // At density 3.0, 16dp is (48 + 0.5).toInt() = 48px and 6dp is 18px. A list of one
            // item takes the first branch and gets 48px left and 18px right.
            if (position == 0) {
                params.leftMargin = ((16 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
                params.rightMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
            } else if (position == itemCount - 1) {
                params.rightMargin = ((16 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
                params.leftMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
            } else {
                params.rightMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
                params.leftMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
            }
            holder.itemView.layoutParams = params
            holder.itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onItemClick(2, item)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = mInflater.inflate(2131493137, parent, false)
        return NewBookHolder(v)
    }

    /**
     * The internal list is a separate ArrayList, so clearing it does not empty the list the caller
     * passes in. Duplicates inside the new list are kept as given.
     */
    fun setData(mNewBookList: List<CollectionItem>) {
        this.mNewBookList.clear()
        this.mNewBookList.addAll(mNewBookList)
        notifyDataSetChanged()
    }

    internal class NewBookHolder(view: View) : RecyclerView.ViewHolder(view) {

        val ivCover = view.findViewById<SimpleDraweeView>(R.id.iv_cover)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvTag = view.findViewById<TextView>(R.id.tv_tag)

    }

}
