/*
 * Lists a post comment's replies above one footer row that shows the total reply count. The count
 * and list come in through the constructor or addItems, which replaces the list and refreshes
 * everything. Each reply is drawn as one styled string whose layout depends on its type: a direct
 * reply, or a reply addressed to toNickName. Every row, the footer included, calls the same
 * ClickListener when tapped.
 */
package com.elnonix.manga.community.activities.post

import android.content.Context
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
import com.elnonix.manga.community.model.comment.ModelCommentReply
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.FormatUtils
import android.text.style.TypefaceSpan
import unnamed.FontHelper as FontUtils

class PostCommentReplyAdapter(replyCount: Long, context: Context, data: List<ModelCommentReply>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val replies = arrayListOf<ModelCommentReply>()
    private var replyCount = 0L
    var listener: ClickListener? = null

    init {
        this.replyCount = replyCount
        replies.addAll(data)
    }

    /**
     * The footer is always counted, so with no replies the list still shows one count row.
     */
    override fun getItemCount(): Int {
        return replies.size + 1
    }

    /**
     * The last position is always the footer (type 1), and every earlier position is a reply (type
     * 0).
     */
    override fun getItemViewType(position: Int): Int = if (position < itemCount - 1) {
        0
    } else {
        1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val item = replies[position]
            // Type 1 renders as "nick: content". Every other type renders as
            // "nick@toNick:content".
            if (item.type == 1) {
                val span = SpannableString("${item.nickName}: ${item.content}")
                // Both spans run from here to the end. For "Ann: hi" that is 3 to 7, so ": hi"
                // gets the gray color and the typeface while "Ann" keeps the row's default style.
                val from = item.nickName.length
                val to = span.length
                span.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.gray_6c6c)),
                    from,
                    to,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // The typeface comes from FontUtils.getTypeface with style 0, and it covers the
                // same range as the color span.
                span.setSpan(
                    TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 0)),
                    from,
                    to,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.contentView.text = span
            } else {
                // Only two ranges get styled here: the "@" character, and everything from the ":"
                // to the end. The names are left in the default style.
                val span = SpannableString("${item.nickName}@${item.toNickName}:${item.content}")
                // This is the length of "nick@toNick", which is where the ":" starts. For "Ann"
                // and "Bo" that gives 6.
                val fromColorName = SpannableString("${item.nickName}@${item.toNickName}").length
                // This is one past the "@". For "Ann" the first range is 3 to 4, which covers just
                // "@".
                val toColorName = item.nickName.length + 1
                span.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.gray_6c6c)),
                    item.nickName.length,
                    toColorName,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                span.setSpan(
                    TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 0)),
                    item.nickName.length,
                    toColorName,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // For "Ann@Bo:hi" this range is 6 to 9, which covers ":hi".
                span.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.gray_6c6c)),
                    fromColorName,
                    span.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                span.setSpan(
                    TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 0)),
                    fromColorName,
                    span.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.contentView.text = span
            }
        } else if (holder is CountViewHolder) {
            // The plural form is chosen from replyCount converted to Int, while the shown number
            // is formatted by FormatUtils.formatCount.
            holder.countView.text = holder.itemView.context.resources.getQuantityString(
                R.plurals.reply_count,
                replyCount.toInt(), FormatUtils.formatCount(replyCount)
            )
        }
        // Reply rows and the footer share this handler, so onClick does not say which row was
        // tapped.
        ViewClickHelper.bindClick(holder.itemView) {
            listener?.onClick()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_comment_reply, parent, false)
            ContentViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_comment_reply_bottom, parent, false)
            CountViewHolder(view)
        }
    }

    /**
     * The findViewById calls use !!, so each layout must contain its view id or creating the
     * holder throws.
     */
    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
    }

    class CountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val countView: TextView = itemView.findViewById<TextView>(R.id.tv_count)!!
    }

    /** Shows [data] in place of the replies shown so far, under a footer of [replyCount]. */
    fun addItems(data: List<ModelCommentReply>, replyCount: Long) {
        replies.clear()
        replies.addAll(data)
        this.replyCount = replyCount
        notifyDataSetChanged()
    }

    interface ClickListener {
        fun onClick()
    }

}
