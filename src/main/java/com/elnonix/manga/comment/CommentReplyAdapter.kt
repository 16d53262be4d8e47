/*
 * Lists replies to a comment, followed by one footer row with the total reply count. The
 * constructor and setData both load the replies list and replyCount. getItemCount and
 * getItemViewType work out which positions are reply rows and which is the footer.
 * onCreateViewHolder and onBindViewHolder then build and fill the matching holder. A tap anywhere,
 * whether on a reply or on the footer, goes to the same ClickListener.
 */
package com.elnonix.manga.comment

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.model.comment.ModelCommentReply
import com.elnonix.manga.libbase.databinding.ItemCommentReplyBinding
import com.elnonix.manga.libbase.databinding.ItemCommentReplyBottomBinding

class CommentReplyAdapter(replyCount: Long, private val context: Context, data: List<ModelCommentReply>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds its own copy of the replies, so later changes to the caller's list do not change what
     * is shown until setData is called.
     */
    private val replies = arrayListOf<ModelCommentReply>()
    private var replyCount = 0L
    var listener: ClickListener? = null

    init {
        replies.addAll(data)
        this.replyCount = replyCount
        notifyDataSetChanged()
    }

    /** Shows [data] with [replyCount] in the footer (a recycled comment row's replies). */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ModelCommentReply>, replyCount: Long) {
        replies.clear()
        replies.addAll(data)
        this.replyCount = replyCount
        notifyDataSetChanged()
    }

    /**
     * With no replies the footer is hidden too. Otherwise there is one extra row, so 3 replies
     * give 4 rows, at positions 0 to 3.
     */
    override fun getItemCount(): Int = if (replies.isEmpty()) {
        0
    } else {
        replies.size + 1
    }

    /**
     * Only the last position is the footer (type 1). With 4 rows, positions 0 to 2 are replies and
     * position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < itemCount - 1) {
            0
        } else {
            1
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReplyViewHolder) {
            val data = replies[position]
            // Blank or null fields are written back to the model as "", so the text never reads
            // "null" and the span start below is at least 0.
            if (data.userNickName.isNullOrBlank()) {
                data.userNickName = ""
            }
            if (data.content.isNullOrBlank()) {
                data.content = ""
            }
            val replySpan = SpannableString("${data.userNickName}: ${data.content}")
            // The gray span runs from the end of the nickname to the end of the text. For "Ann:
            // hi" that is 3 to 7, which covers ": hi" and leaves "Ann" in the default color.
            replySpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_6c6c)),
                data.userNickName?.length ?: 0,
                replySpan.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            holder.binding.tvContent.text = replySpan
        } else if (holder is ReplyCountViewHolder) {
            // The plural form is chosen from replyCount converted to Int, while the displayed
            // number comes from FormatUtils.formatCount.
            holder.binding.tvCount.text = context.resources.getQuantityString(
                R.plurals.reply_count,
                replyCount.toInt(), FormatUtils.formatCount(replyCount)
            )
        }
        // Both row types bind the same click, so a tap on a reply or on the footer gives the same
        // onClick with no position.
        ViewClickHelper.bindClick(holder.itemView) {
            listener?.onClick()
        }
    }

    /**
     * The type codes match getItemViewType: 0 inflates a reply row and any other value inflates
     * the count footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            val binding = ItemCommentReplyBinding.inflate(inflater, parent, false)
            ReplyViewHolder(binding)
        } else {
            val binding = ItemCommentReplyBottomBinding.inflate(inflater, parent, false)
            ReplyCountViewHolder(binding)
        }

    class ReplyViewHolder(val binding: ItemCommentReplyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ReplyCountViewHolder(val binding: ItemCommentReplyBottomBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface ClickListener {
        fun onClick()
    }

}
