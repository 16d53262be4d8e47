/*
 * Shows a comment's replies as "nickname: content" rows, with the part after the nickname colored
 * and set in a FontHelper typeface. A single footer row after them shows the total reply count
 * through a plural string. The adapter keeps its own copy of the list, which setData replaces
 * along with the count. Taps on any row, reply or footer, go to the one OnReplyClickListener.
 */
package com.elnonix.manga.activities.comment

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.ItemCommentReplyBinding
import com.elnonix.manga.libbase.databinding.ItemCommentReplyBottomBinding
import ja.ClickListenerWrapper
import unnamed.FontHelper
import android.text.style.TypefaceSpan
import ab.NumberFormatter
import lib.app.core.model.comment.ReplyItem

class CommentReplyAdapter(
    private val mContext: Context,
    data: List<ReplyItem> = listOf(),
    private var replyCount: Long = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater = LayoutInflater.from(mContext)
    private val replyList = arrayListOf<ReplyItem>()
    private var mOnClickListener: OnReplyClickListener? = null

    init {
        replyList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With no replies even the footer is hidden. Otherwise one extra row is added. For
        // example, 3 replies give 4 items: positions 0–2 are replies and 3 is the footer.
        return if (replyList.isEmpty()) {
            0
        } else {
            replyList.size + 1
        }
    }

    /**
     * Returns 0 for reply rows and 1 for the footer. onCreateViewHolder picks the layout from
     * these same two values.
     */
    override fun getItemViewType(position: Int): Int {
        // the last position is the footer
        return if (position < itemCount - 1) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReplyViewHolder) {
            val data = replyList[position]
            // Blank fields are replaced with "" on the ReplyItem itself, so the list's items are
            // changed. This keeps the row text from showing "null".
            if (data.nickName.isNullOrBlank()) {
                data.nickName = ""
            }
            if (data.content.isNullOrBlank()) {
                data.content = ""
            }
            val text = data.nickName + ": " + data.content
            val ss = SpannableString(text)

            // The span runs from the end of the nickname to the end of the text, so it covers ": "
            // and the content while the nickname keeps the default style. For "Ann: hi", it covers
            // indices 3 to 7.
            ss.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_color_9
                    )
                ),
                data.nickName?.length ?: 0, ss.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            ss.setSpan(
                TypefaceSpan(
                    FontHelper.getTypeface(
                        Typeface.NORMAL
                    )
                ),
                data.nickName?.length ?: 0, ss.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            holder.binding.tvContent.text = ss
        } else if (holder is BottomViewHolder) {
            // The plural form is chosen from replyCount converted to Int, while the shown number
            // is formatted from the full Long.
            holder.binding.tvCount.text = mContext.resources.getQuantityString(
                R.plurals.comment_read_more,
                replyCount.toInt(),
                NumberFormatter.countFormatter.format(replyCount)
            )
        }

        // onClick receives no position, so the listener cannot tell which reply, or whether the
        // footer, was tapped.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnClickListener?.onClick()
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = ItemCommentReplyBinding.bind(
                mLayoutInflater.inflate(
                    R.layout.item_comment_reply,
                    parent,
                    false
                )
            )
            ReplyViewHolder(binding)
        } else {
            val binding = ItemCommentReplyBottomBinding.bind(
                mLayoutInflater.inflate(
                    R.layout.item_comment_reply_bottom,
                    parent,
                    false
                )
            )
            BottomViewHolder(binding)
        }
    }

    class ReplyViewHolder(val binding: ItemCommentReplyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class BottomViewHolder(val binding: ItemCommentReplyBottomBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The list is replaced, not appended to, so callers must pass every reply to show together
     * with the new total for the footer.
     */
    fun setData(data: List<ReplyItem>, replyCount: Long) {
        replyList.clear()
        replyList.addAll(data)
        this.replyCount = replyCount
        notifyDataSetChanged()
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnClickListener(onClickListener: OnReplyClickListener) {
        mOnClickListener = onClickListener
    }

    interface OnReplyClickListener {
        fun onClick()
    }
}
