/*
 * Shows a list of like entries and, when there are none, a single stand-alone row instead.
 * getItemCount and getItemViewType apply the same rules to an empty list. If showError is set, the
 * list shows one type-4 row. Otherwise, if hasMore is false, it shows one type-3 row. In every
 * other case the base class decides. createContentViewHolder turns type 1 into a like row, type 3
 * into the empty row and every other type into the error footer. The footer's retry goes through
 * listener.
 */
package com.elnonix.manga.profile.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemLikeMeBinding
import com.elnonix.manga.databinding.ItemMyCommentEmptyBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.model.interaction.ModelCommunityLike

class MyLikeAdapter : BaseMoreAdapter() {

    /**
     * Backing data; its size is getDataCount, so an empty list switches both getItemCount and
     * getItemViewType to the placeholder rules.
     */
    val likes = ArrayList<ModelCommunityLike>()

    var listener: ActionListener? = null

    /**
     * Receives taps on a like row, with that entry's id, and on the error footer's retry.
     */
    interface ActionListener {
        fun onItemClick(postId: Long)
        fun onRetry()
    }

    /**
     * For an empty list this takes priority over hasMore: one error row is shown even while more
     * pages are expected.
     */
    var showError = false

    var errorCode = -100
    var errorMsg = ""
    var isLoadFailed = false
    /**
     * Set only after the footer's retry has fired; together with isLoadFailed it forms the last
     * argument passed to ErrorViewHelper.showError.
     */
    var retried = false

    override fun getItemCount(): Int {
        if (getDataCount() == 0) {
            if (showError) {
                return 1
            }
            // Example with an empty list and no error: hasMore true gives 0 rows, and hasMore
            // false gives 1 row of type 3.
            return if (!hasMore) 1 else 0
        }
        return super.getItemCount()
    }

    override fun getContentItemViewType(position: Int): Int = VIEW_TYPE_LIKE

    override fun getDataCount(): Int = likes.size

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_LIKE) {
            return LikeViewHolder(ItemLikeMeBinding.inflate(inflater, parent, false))
        }
        // Type 4 from getItemViewType, and any other type besides 1 and 3, is shown as the error
        // footer.
        return if (viewType != 3) {
            FooterViewHolder(LayoutDataEmptyBinding.inflate(inflater, parent, false))
        } else {
            EmptyViewHolder(ItemMyCommentEmptyBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LikeViewHolder -> {
                val like = likes[position]
                holder.binding.apply {
                    // The latest liker, the liked text and its cover, the total and the new likes.
                    tvName.text = like.nickName
                    tvContent.text = like.content
                    // Type 0 picks the post wording; any other value picks the comment wording.
                    tvTips.text = root.context.getString(if (like.type == 0) R.string.like_your_post else R.string.like_your_comment)
                    ImageLoader.loadImage(ivCover, like.cover, false)
                    tvCount.text = FormatUtils.format(like.likeCount)
                    // Zero new likes hides the badge; visibility is set on both branches because
                    // holders are reused.
                    if (like.curLikeCount == 0L) {
                        tvAddCount.visibility = View.GONE
                    } else {
                        tvAddCount.visibility = View.VISIBLE
                        tvAddCount.text = "+" + FormatUtils.format(like.curLikeCount)
                    }
                }
                ViewClickHelper.click(holder.itemView) {
                    listener?.onItemClick(like.id)
                }
            }

            is FooterViewHolder -> {
                ErrorViewHelper.showError(holder.binding, errorCode, errorMsg, false, isLoadFailed && retried) {
                    listener?.onRetry()
                    // Set after onRetry is called, so it only changes the footer the next time it
                    // is bound.
                    retried = true
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The error and empty rows stand alone: they start no next page.
        if (holder is FooterViewHolder || holder is EmptyViewHolder) {
            bindContentViewHolder(holder, position)
            return
        }
        super.onBindViewHolder(holder, position)
    }

    // While true, an empty list shows no placeholder item.
    var hasMore = true

    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            if (showError) {
                return 4
            } else if (!hasMore) {
                return 3
            }
        }
        return super.getItemViewType(position)
    }

    class LikeViewHolder(val binding: ItemLikeMeBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: LayoutDataEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)
}

/**
 * Must stay distinct from 3 and 4, which getItemViewType returns for the empty and error rows.
 */
const val VIEW_TYPE_LIKE = 1
