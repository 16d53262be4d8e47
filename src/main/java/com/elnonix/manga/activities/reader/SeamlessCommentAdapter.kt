/*
 * Lists one chapter's comments in the seamless reader, and shows a single placeholder row while
 * they load, after a load fails, or when there are none. setData replaces the chapter, the comment
 * list and both state flags together, then redraws everything. getItemViewType picks the row kind
 * from those flags, and onCreateViewHolder inflates the matching layout. A tap on the retry row
 * switches back to loading and asks the listener to fetch comments for the stored chapter again.
 */
package com.elnonix.manga.activities.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.activities.reader.SeamlessReaderAdapter.OnChapterClickListener
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.model.comment.ModelComment as Comment
import common.app.base.model.reader.Chapter
import ja.ClickListenerWrapper

class SeamlessCommentAdapter(
    context: Context,
    private val listener: OnChapterClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater = LayoutInflater.from(context)
    private val commentList = mutableListOf<Comment>()
    /**
     * Starts as true, so a layout before the first setData shows the loading row.
     */
    private var isLoadingComment = true
    private var isCommentLoadFailed = false
    private var chapter: Chapter? = null

    /**
     * One row is kept even with no comments, so the placeholder has a slot to appear in.
     */
    override fun getItemCount(): Int {
        return if (commentList.isEmpty()) {
            1
        } else {
            commentList.size
        }
    }

    /**
     * The flags are checked in order: loading wins over failure, and failure wins over an empty
     * list. For example, loading=true with failed=true still shows the loading row. Type 3 is the
     * only type that reads commentList by position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isLoadingComment) {
            0
        } else if (isCommentLoadFailed) {
            1
        } else if (commentList.isEmpty()) {
            2
        } else {
            3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading and empty rows are EmptyViewHolder instances and need no binding.
        if (holder is SeamlessCommentItemHolder) {
            holder.bindValue(commentList[position])
        } else if (holder is CommentLoadFailedHolder) {
            // The handler reads chapter at tap time, not at bind time, and does nothing if setData
            // has never supplied a chapter.
            holder.tvRefresh.setOnClickListener(ClickListenerWrapper { _: View ->
                chapter?.let {
                    // The flags are flipped and the row redrawn before the listener is called, so
                    // the row turns into the loading view at once. It leaves the loading state
                    // only when setData is called again.
                    isLoadingComment = true
                    isCommentLoadFailed = false
                    notifyItemChanged(position)
                    listener?.onRetryClick(it)
                }
            })
        }
    }

    /**
     * These viewType values match getItemViewType: 0 is loading, 1 is failed and 3 is a comment.
     * Type 2 falls to the else branch as the empty-state row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val layout = mLayoutInflater.inflate(
                    R.layout.layout_list_loading,
                    parent,
                    false
                )
                EmptyViewHolder(layout)
            }

            1 -> {
                val layout = mLayoutInflater.inflate(
                    R.layout.layout_list_load_failed,
                    parent,
                    false
                )
                CommentLoadFailedHolder(layout)
            }

            3 -> {
                val layout = mLayoutInflater.inflate(
                    R.layout.layout_seamless_comment_detail,
                    parent,
                    false
                )
                SeamlessCommentItemHolder(layout, listener)
            }

            else -> {
                val layout = mLayoutInflater.inflate(
                    R.layout.layout_seamless_comment_empty,
                    parent,
                    false
                )
                EmptyViewHolder(layout)
            }
        }
    }

    /**
     * All four values are replaced together, so each call must pass the current state of both
     * flags. Both flags false with an empty list shows the empty-state row.
     */
    fun setData(
        chapter: Chapter,
        commentList: List<Comment>,
        isLoadingComment: Boolean,
        isCommentLoadFailed: Boolean
    ) {
        this.chapter = chapter
        this.commentList.clear()
        this.commentList.addAll(commentList)
        this.isLoadingComment = isLoadingComment
        this.isCommentLoadFailed = isCommentLoadFailed
        notifyDataSetChanged()
    }

    /**
     * Holds only the refresh view. Its click handler is attached in onBindViewHolder.
     */
    class CommentLoadFailedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRefresh: View = itemView.findViewById(R.id.tv_empty_refresh)
    }
}
