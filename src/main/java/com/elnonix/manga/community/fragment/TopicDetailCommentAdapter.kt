/*
 * Shows the replies under a comment, one "nickname: content" line each, followed by a footer row
 * with the total reply count. getItemCount and getItemViewType together make the last position the
 * footer, and the list shows nothing at all when replies is empty. Callers set replies,
 * replyCount, commentId and listener before notifying. Every tap on a reply reports commentId, not
 * the reply itself.
 */
package com.elnonix.manga.community.fragment

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.community.model.comment.ModelCommentReply
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.FormatUtils
import android.text.style.TypefaceSpan
import unnamed.FontHelper

class TopicDetailCommentAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only by the footer and not tied to replies.size.
     */
    var replyCount: Long = 0
    var commentId: Long = 0
    val inflate: LayoutInflater = LayoutInflater.from(context)
    val replies = ArrayList<ModelCommentReply>()
    var listener: TopicDetailAdapter.OnTopicDetailListener? = null

    /**
     * Example: 3 replies give 4 items, with positions 0 to 2 of type 0 and position 3 of type 1.
     * No replies means no footer either.
     */
    override fun getItemCount(): Int {
        if (replies.isNullOrEmpty()) {
            return 0
        }
        return replies.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position < itemCount - 1) return 0
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommentReplyViewHolder -> {
                val reply = replies[position]
                // Blank names and contents are replaced with empty strings in the model itself.
                // This keeps nickName.length below usable and stops the template from printing
                // "null".
                if (reply.nickName.isNullOrBlank()) {
                    reply.nickName = ""
                }
                if (reply.content.isNullOrBlank()) {
                    reply.content = ""
                }
                val content = "${reply.nickName}: ${reply.content}"
                val spannable = SpannableString(content)
                val gray = ContextCompat.getColor(holder.itemView.context, R.color.gray_6c6c)
                // Both spans start right after the nickname, so the name keeps the default style
                // and the rest is restyled. For "Ann" and "hi", the text "Ann: hi" gets spans over
                // indexes 3 to 7, which is ": hi".
                spannable.setSpan(ForegroundColorSpan(gray), reply.nickName.length, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannable.setSpan(TypefaceSpan(FontHelper.getTypeface(holder.itemView.context, 0)), reply.nickName.length, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                holder.contentText.text = spannable
                // Every reply row opens the same parent comment through commentId.
                ViewClickHelper.setOnClick(holder.itemView) {
                    listener?.onCommentClick(commentId)
                }
            }
            is CommentCountViewHolder -> {
                // The plural form is chosen from replyCount cut down to Int, while the number
                // shown is formatted from the full Long.
                holder.countText.text = holder.itemView.context.resources.getQuantityString(R.plurals.reply_count, replyCount.toInt(), FormatUtils.formatNumber(replyCount))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 becomes the count footer.
        return when (viewType) {
            0 -> {
                val view = inflate.inflate(R.layout.item_comment_reply, parent, false)
                CommentReplyViewHolder(view)
            }
            else -> {
                val view = inflate.inflate(R.layout.item_comment_reply_bottom, parent, false)
                CommentCountViewHolder(view)
            }
        }
    }

    class CommentReplyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentText: TextView = view.findViewById<TextView>(R.id.tv_content)!!
    }

    class CommentCountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val countText: TextView = view.findViewById<TextView>(R.id.tv_count)!!
    }
}
