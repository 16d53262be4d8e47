/*
 * Shows the replies under one comment as "nickname: content" rows, followed by one footer row with
 * the total reply count. The replies list, replyCount and commentId form the adapter's state. The
 * constructor seeds that state, and setData replaces all three and redraws. getItemCount and
 * getItemViewType decide that the final slot is the footer. onCreateViewHolder picks a layout by
 * type, and onBindViewHolder fills the matching holder.
 */
package com.elnonix.manga.community.fragment.following

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.community.fragment.following.FollowingAdapter.FollowingListener
import com.elnonix.manga.community.model.comment.ModelCommentReply
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.FormatUtils
import android.text.style.TypefaceSpan
import android.graphics.Typeface

class FollowingCommentAdapter(data: List<ModelCommentReply>, var replyCount: Long, var commentId: Long) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: FollowingListener? = null
    private val replies = arrayListOf<ModelCommentReply>()

    override fun getItemCount(): Int {
        // With no replies the footer is dropped too, so the list shows nothing. Otherwise one
        // extra slot is added: 3 replies give 4 items.
        return if (replies.isEmpty()) 0 else replies.size + 1
    }

    // The last position is the footer showing the reply count.
    override fun getItemViewType(position: Int): Int {
        // Type 0 is a reply row and type 1 the footer. With 3 replies, positions 0 to 2 return 0
        // and position 3 returns 1.
        return if (position < itemCount - 1) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val reply = replies[position]
            // Null or blank fields are written back into the model as empty strings, so the length
            // used by the spans below is never taken from null.
            if (reply.nickName.isNullOrBlank()) {
                reply.nickName = ""
            }
            if (reply.content.isNullOrBlank()) {
                reply.content = ""
            }
            val text = reply.nickName + ": " + reply.content
            val span = SpannableString(text)
            // Both spans start right after the nickname, so only the ": " separator and the
            // content are restyled. For nickname "Ann" and content "hi" the text is "Ann: hi", and
            // indices 3 to 7 cover ": hi".
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.gray_6c6c)),
                reply.nickName.length,
                span.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            span.setSpan(
                TypefaceSpan(Typeface.DEFAULT),
                reply.nickName.length,
                span.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            holder.contentText.text = span

            // The click reports the parent commentId and nothing about this reply, so every reply
            // row in one adapter leads to the same comment.
            ViewClickHelper.bind(holder.itemView) {
                listener?.onCommentClick(commentId)
            }
        } else if (holder is CountViewHolder) {
            // replyCount.toInt() only selects the plural form. The number shown comes from
            // FormatUtils.formatNumber on the Long.
            val countText = holder.itemView.context.resources.getQuantityString(
                R.plurals.reply_count,
                replyCount.toInt(),
                FormatUtils.formatNumber(replyCount)
            )
            holder.countText.text = countText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == 0) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_comment_reply, parent, false)
            return ContentViewHolder(view)
        } else {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_comment_reply_bottom, parent, false)
            return CountViewHolder(view)
        }
    }

    /** Rebinding a recycled row swaps in the next post's replies. */
    fun setData(data: List<ModelCommentReply>, replyCount: Long, commentId: Long) {
        this.replyCount = replyCount
        this.commentId = commentId
        replies.clear()
        replies.addAll(data)
        notifyDataSetChanged()
    }

    init {
        this.replies.addAll(data)
        notifyDataSetChanged()
    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentText: TextView

        init {
            contentText = itemView.findViewById<TextView>(R.id.tv_content)!!
        }
    }

    class CountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val countText: TextView

        init {
            this.countText = itemView.findViewById<TextView>(R.id.tv_count)!!
        }
    }
}
