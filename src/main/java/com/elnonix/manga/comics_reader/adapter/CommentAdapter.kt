/*
 * Shows a chapter's comments in a RecyclerView as either one loading, retry or empty placeholder
 * row, or one row per comment. updateData replaces the chapter, the list and both flags in one
 * call and redraws everything. getItemViewType then picks the row kind from those flags, with
 * loading checked before error. onBindViewHolder fills comment rows and routes their taps to the
 * optional ReaderListener. The retry row switches the adapter back to loading and asks the
 * listener to refetch for the stored chapter, so the caller must later push the result through
 * updateData.
 */
package com.elnonix.manga.comics_reader.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.user.UserLevel
import com.elnonix.manga.libbase.util.FormatUtils
import unnamed.SimpleViewHolder
import com.elnonix.manga.model.comment.ModelComment
import com.elnonix.manga.databinding.ItemCommentBinding
import drawee.DraweeControllers

/**
 * The listener may be null, in which case every tap handler below does nothing.
 */
class CommentAdapter(
    context: Context,
    private val listener: ComicsReaderAdapter.ReaderListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are only compared with each other, so all that matters is that they differ.
     */
    companion object {
        private const val TYPE_BODY = 3
        private const val TYPE_LOADING = 0
        private const val TYPE_RETRY = 1
        private const val TYPE_EMPTY = 2
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * updateData clears and refills this same list instead of replacing it, so any outside
     * reference to it sees the new contents.
     */
    val comments = ArrayList<ModelComment>()
    private var chapterDetail: ModelChapterDetail? = null
    /**
     * Starts true, so before the first updateData the adapter shows a single loading row.
     */
    private var isLoading = true
    /**
     * Only takes effect while isLoading is false, because getItemViewType checks loading first.
     */
    var isError = false

    /**
     * Replaces all state at once and rebinds every visible row, e.g. (detail, empty list, false,
     * false) yields the single empty row.
     */
    fun updateData(
        chapterDetail: ModelChapterDetail?,
        comments: List<ModelComment>,
        isLoading: Boolean,
        isError: Boolean
    ) {
        this.chapterDetail = chapterDetail
        this.comments.apply {
            clear()
            addAll(comments)
        }
        this.isLoading = isLoading
        this.isError = isError
        notifyDataSetChanged()
    }

    /**
     * The type ignores position, so every row has the same kind; e.g. isLoading false and isError
     * true gives the retry row even if comments is non-empty.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isLoading -> {
                TYPE_LOADING
            }
            isError -> {
                TYPE_RETRY
            }
            else -> {
                if (comments.isEmpty()) {
                    TYPE_EMPTY
                } else {
                    TYPE_BODY
                }
            }
        }
    }

    /**
     * An empty list still counts one row so a placeholder has a slot, e.g. 0 comments gives 1 and
     * 5 comments gives 5.
     */
    override fun getItemCount(): Int {
        return if (comments.isEmpty()) {
            1
        } else {
            comments.size
        }
    }

    /**
     * Only comment rows get the listener; any type not matched here, which is TYPE_EMPTY, falls to
     * the empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> {
                SimpleViewHolder(inflater.inflate(R.layout.item_loading_view, parent, false))
            }
            TYPE_RETRY -> {
                RetryViewHolder(inflater.inflate(R.layout.item_retry_view, parent, false))
            }
            TYPE_BODY -> {
                CommentItemHolder(
                    ItemCommentBinding.inflate(inflater, parent, false),
                    listener
                )
            }
            else -> {
                SimpleViewHolder(inflater.inflate(R.layout.item_comment_empty, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only comment rows index into comments by position; placeholder rows need no data except
        // the retry tap.
        if (holder is CommentItemHolder) {
            val comment = comments[position]
            with(holder.binding) {
                val controller = DraweeControllers.builderSupplier.get().apply {
                    i = avatar.controller
                    e = ImageRequestBuilder.newBuilderWithSource(Uri.parse(comment.cover ?: "")).build()
                }.build()
                avatar.controller = controller
                tvName.text = comment.nickName
                // Both branches set the end drawable so a recycled row never keeps a badge from an
                // earlier verified comment.
                if (comment.isVerified) {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.svg_v,
                        0
                    )
                } else {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }

                val levelIcon =
                    UserLevel.getLevelIcon(comment.level)
                ivLevel.setImageResource(levelIcon)

                // rankType 2 and 3 each show the tag with their own background and text; any other
                // value hides it, clearing a tag left on a recycled row.
                when (comment.rankType) {
                    2 -> {
                        tvTag.visibility = View.VISIBLE
                        tvTag.setBackgroundResource(R.drawable.bg_corner_e16_c_5_1)
                        tvTag.setText(R.string.ranks_comment_hero)
                    }
                    3 -> {
                        tvTag.visibility = View.VISIBLE
                        tvTag.setBackgroundResource(R.drawable.bg_corner_e16_2cffca3e)
                        tvTag.setText(R.string.ranks_comment_advanced)
                    }
                    else -> {
                        tvTag.visibility = View.GONE
                    }
                }

                // Taps read holder.adapterPosition when they fire, so the index follows the row's
                // current place; a null nickname or cover is sent as an empty string.
                ViewClickHelper.setOnClick(avatar) {
                    listener?.onCommentUserClick(
                        comment.nickName ?: "",
                        comment.cover ?: "",
                        comment.userId,
                        comment.commentId, holder.adapterPosition
                    )
                }

                // Taps on the name reach the listener only for verified commenters.
                ViewClickHelper.setOnClick(tvName) {
                    if (comment.isVerified) {
                        listener?.onVerifiedClick()
                    }
                }

                tvComment.text = comment.content

                // A count of zero or less hides the label; otherwise replyCount converted to Int
                // chooses the plural form while FormatUtils supplies the shown number.
                if (comment.replyCount <= 0) {
                    tvRepliesCount.visibility = View.GONE
                } else {
                    tvRepliesCount.visibility = View.VISIBLE
                    tvRepliesCount.text =
                        holder.itemView.context.resources.getQuantityString(
                            R.plurals.replies_count,
                            comment.replyCount.toInt(),
                            FormatUtils.formatCount(comment.replyCount)
                        )
                }

                // The tap requests the opposite of the current selection, e.g. selected true sends
                // false; the adapter itself leaves the selection unchanged.
                tvLike.isSelected = comment.isLike
                tvLike.text = FormatUtils.formatCount(comment.likeCount)
                ViewClickHelper.setOnClick(tvLike) {
                    listener?.onCommentLikeClick(
                        holder.adapterPosition, comment.commentId,
                        !tvLike.isSelected, comment.nickName ?: ""
                    )
                }
                ViewClickHelper.setOnClick(holder.itemView) {
                    listener?.onCommentClick(comment, holder.adapterPosition, this@CommentAdapter)
                }
            }
        } else if (holder is RetryViewHolder) {
            // Does nothing until a chapter detail is stored; otherwise it redraws this row as a
            // loading placeholder before asking the listener to reload.
            ViewClickHelper.setOnClick(holder.retryView) {
                chapterDetail?.let {
                    isLoading = true
                    isError = false
                    notifyItemChanged(position)
                    listener?.onCommentRetry(it)
                }
            }
        }
    }

    /**
     * Only the card_retry view inside the row reacts to taps.
     */
    class RetryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val retryView: View = itemView.findViewById(R.id.card_retry)
    }
}
