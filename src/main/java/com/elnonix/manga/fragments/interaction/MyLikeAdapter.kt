/*
 * Backs a RecyclerView list of likes that shows like rows, an empty view or a load-error view with
 * a retry action. The host calls setData for a first page or a refresh, addData to append later
 * pages and loadFail when a request fails. These calls change mLikes and the status flags that
 * getItemCount and getItemViewType read to decide which single placeholder row, if any, to show
 * when the list is empty. onCreateHolder maps those view types to holders, and onBindHolder fills
 * them and forwards row clicks and retry taps to the OnItemClickListener.
 */
package com.elnonix.manga.fragments.interaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemLikeMeBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.config.PathConfigMode1
import com.elnonix.manga.libbase.config.PathConfigMode2
import com.elnonix.manga.libbase.config.PathConfigMode3
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.model.community.LikeItem
import j.e.c.c0.m_2

class MyLikeAdapter : BaseMoreAdapter() {

    private val mLikes = arrayListOf<LikeItem>()
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Stays true until the first setData, so an empty list shows no row at all, rather than the
     * empty view, before any data arrives.
     */
    private var isInit = true
    /**
     * Error code, message and network flag are stored by loadFail and handed to ErrorViewHelper
     * when the error row binds; -100 is only the value before any failure.
     */
    private var errorCode = -100
    private var errorMsg = ""
    private var shouldCheckNetwork = false
    /**
     * Set after the user taps retry on the error row and passed to ErrorViewHelper on later binds;
     * setData clears it.
     */
    private var isFailedOneMore = false
    private var isLoadFail = false

    /**
     * Replaces the whole list and clears both failure flags, so a successful reload hides the
     * error row; an empty list here brings up the empty view because isInit becomes false.
     */
    fun setData(likes: List<LikeItem>) {
        isInit = false
        isLoadFail = false
        isFailedOneMore = false
        mLikes.clear()
        mLikes.addAll(likes)
        notifyDataSetChanged()
    }

    /**
     * Appends a page and notifies only the inserted range, starting at the current item count;
     * isLoadFail is left as it was.
     */
    fun addData(likes: List<LikeItem>) {
        val start = itemCount
        mLikes.addAll(likes)
        notifyItemRangeInserted(start, likes.size)
    }

    override fun getDataCount(): Int = mLikes.size

    /**
     * With no data, exactly one placeholder row is reported once a load has failed or setData has
     * run, and zero before that; otherwise the base class gives the count.
     */
    override fun getItemCount(): Int {
        if (getDataCount() == 0) {
            return if (isLoadFail) {
                1
            } else if (!isInit) {
                1
            } else {
                0
            }
        }
        return super.getItemCount()
    }

    // With no data: 4 shows the load error, 3 shows the empty view
    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            // The failure check comes first, so a failed load shows the error row even after an
            // earlier empty setData.
            if (isLoadFail) {
                return 4
            } else if (!isInit) {
                return 3
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Every data row reports type 1, which matches the LikeViewHolder branch in onCreateHolder.
     */
    override fun getItemType(position: Int): Int {
        return 1
    }

    /**
     * Records the failure for the error row and forces a full rebind; rows already in mLikes stay,
     * so the error row only appears when the list is empty.
     */
    fun loadFail(errorCode: Int = 1000, msg: String = "", shouldCheckNetwork: Boolean = false) {
        this.errorCode = errorCode
        errorMsg = msg
        this.shouldCheckNetwork = shouldCheckNetwork
        isLoadFail = true
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 3 gives the generic empty view and 1 a like row; any other type, including the
        // error type 4, gets the data-empty layout that ErrorViewHelper fills.
        return when (viewType) {
            3 -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.include_empty, parent, false)
            )
            1 -> LikeViewHolder(
                ItemLikeMeBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_like_me, parent, false)
                )
            )
            else -> EmptyDataViewHolder(
                LayoutDataEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_data_empty, parent, false)
                )
            )
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LikeViewHolder) {
            // Data rows index straight into mLikes by adapter position.
            val likeItem = mLikes[position]
            holder.binding.tvContent.text = likeItem.content
            holder.binding.tvName.text = "${likeItem.nickname}:"
            holder.binding.tvCount.text = holder.itemView.context.getString(R.string.like_count,
                NumberFormatter.format(likeItem.likeCount))
            // Status 0 shows the like label; any other status shows the already-liked label.
            holder.binding.tvTips.text = if (likeItem.status == 0)
                holder.itemView.context.getString(R.string.like)
            else
                holder.itemView.context.getString(R.string.post_liked)
            setImage(holder.binding.ivCover, likeItem.imagePath, likeItem.imageId)
            // A zero addCount hides the badge; VISIBLE is set back explicitly because a recycled
            // holder may still have it hidden.
            if (likeItem.addCount == 0L) {
                holder.binding.tvAddCount.visibility = View.GONE
            } else {
                holder.binding.tvAddCount.visibility = View.VISIBLE
                holder.binding.tvAddCount.text = NumberFormatter.format(likeItem.addCount)
            }
            // The listener captures this item's id and is replaced on every bind, so a recycled
            // holder never reports a previous item.
            holder.itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onItemClick(likeItem.id)
            })
        } else if (holder is EmptyDataViewHolder) {
            ErrorViewHelper.showError(
                holder.binding,
                errorCode,
                errorMsg,
                shouldCheckNetwork,
                isFailedOneMore
            ) {
                // onRetry runs before the flag is set; the flag only changes how the error row is
                // drawn on its next bind.
                mOnItemClickListener?.onRetry()
                isFailedOneMore = true
            }
        } else if (holder is EmptyViewHolder) {
            holder.itemView.findViewById<ImageView>(R.id.iv_empty)
                .setImageResource(R.drawable.ic_no_posts)
        }
    }

    /**
     * Builds the image address as host, then imageId, then imagePath, adding a slash before
     * imagePath when it lacks one: imageId "a1" with "p.jpg" or with "/p.jpg" both give host +
     * "/a1/p.jpg".
     */
    private fun setImage(sdv: SimpleDraweeView, imagePath: String?, imageId: String?) {
        // The image host depends on the region
        val pathMode = when (RegionHelper.getRegion()) {
            1 -> PathConfigMode1.path
            2 -> PathConfigMode2.path
            3 -> PathConfigMode3.path
            else -> AccountSettings.path
        }
        // 72dp in pixels
        val height = (sdv.context.resources.displayMetrics.density * 72.0f + 0.5f).toInt()
        m_2.F1(
            sdv,
            "$pathMode/${imageId}${if (imagePath?.startsWith("/") == true) imagePath else "/$imagePath"}",
            height,
            1.0f,
            true
        )
    }

    /**
     * The host implements this: onItemClick receives the clicked LikeItem's id, and the error row
     * calls onRetry.
     */
    interface OnItemClickListener {
        fun onItemClick(id: Long)
        fun onRetry()
    }

    class LikeViewHolder(val binding: ItemLikeMeBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyDataViewHolder(val binding: LayoutDataEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)
}
