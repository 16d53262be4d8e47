package com.elnonix.manga.profile.inbox

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemMyCommentBinding
import com.elnonix.manga.databinding.ItemMyCommentEmptyBinding
import com.elnonix.manga.databinding.ItemMyCommentReplyBinding
import com.elnonix.manga.databinding.ItemMyCommentReplyToMeBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.model.interaction.ModelCommunityComment
import com.elnonix.manga.model.interaction.ModelUserComment
import span.CustomTypefaceSpan
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This adapter shows either the user's own comments or community comments, chosen by
 * isCommunityMode. Content rows use the comment, reply or reply-to-me layout, and an empty list
 * can instead show a single empty or error row.
 */
class MyCommentsAdapter : BaseMoreAdapter() {
    var isCommunityMode = false
    var isPlaceholder = false  // 为 true 时所有条目都使用回复我的布局
    var actionListener: ActionListener? = null
    var isRetrying = false
    var isLoadFailed = false
    val userComments = arrayListOf<ModelUserComment>()
    val communityComments = arrayListOf<ModelCommunityComment>()
    /**
     * One SimpleDateFormat is shared by all rows. It keeps mutable state, so it must stay on the
     * thread that binds views.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    var isLoaded = true  // 为 false 且没有数据时显示空视图
    var isErrorState = false
    var errorCode: Int = -100
    var errorMessage: String = ""
    /** The failed first page's "check the network" flag, which the error row offers. */
    var shouldCheckNetWork = false

    override fun getDataCount(): Int {
        return if (isCommunityMode) {
            communityComments.count()
        } else {
            userComments.count()
        }
    }

    override fun getContentItemViewType(position: Int): Int {
        // Placeholder mode ignores the data type and picks layout 2 for every row. Binding still
        // reads from the list chosen by isCommunityMode.
        if (isPlaceholder) {
            return 2
        }
        // A comment of its own (type 0 in the community, no reply type for comics) takes the
        // comment layout; a reply takes the reply layout with the quoted comment.
        return if ((isCommunityMode && communityComments[position].type == 0)
            || (!isCommunityMode && userComments[position].replyType == 0)
        ) {
            0
        } else {
            1
        }
    }

    override fun bindContentViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val p = position
        when (holder) {
            is CommentViewHolder -> holder.binding.apply {
                if (isCommunityMode) {
                    bindCommunity(communityComments[p], ivCover, tvName, tvChapter, tvComment, tvTime, tvPraise)
                    vChapter.visibility = View.GONE
                    ViewClickHelper.click(root) { actionListener?.onCommunityCommentClick(communityComments[p]) }
                } else {
                    val comment = userComments[p]
                    bindUser(comment, ivCover, tvName, tvChapter, tvComment, tvTime, tvPraise, vChapter)
                    bindUserClicks(comment, root, ivCover, vChapter, ivDelete)
                }
            }
            is ReplyViewHolder -> holder.binding.apply {
                if (isCommunityMode) {
                    val comment = communityComments[p]
                    bindCommunity(comment, ivCover, tvName, tvChapter, tvComment, tvTime, tvPraise)
                    vChapter.visibility = View.GONE
                    bindQuote(tvReplyContent, comment.questionUsers?.map { it.nickName }, comment.questionContent)
                    ViewClickHelper.click(root) { actionListener?.onCommunityCommentClick(comment) }
                } else {
                    val comment = userComments[p]
                    bindUser(comment, ivCover, tvName, tvChapter, tvComment, tvTime, tvPraise, vChapter)
                    bindQuote(tvReplyContent, comment.questionUsers?.map { it.userNickName }, comment.questionContent)
                    bindUserClicks(comment, root, ivCover, vChapter, ivDelete)
                }
            }
            is ReplyToMeViewHolder -> holder.binding.apply {
                if (isCommunityMode) {
                    val comment = communityComments[p]
                    ImageLoader.loadImage(ivAvatar, comment.user.cover, false)
                    tvUserName.text = comment.user.nickName
                    bindCommunity(comment, ivCover, tvName, tvChapter, tvComment, tvTime, tvPraise)
                    vChapter.visibility = View.GONE
                    bindQuote(tvReplyContent, comment.questionUsers?.map { it.nickName }, comment.questionContent)
                    ViewClickHelper.click(tvReply) { actionListener?.onCommunityCommentClick(comment) }
                } else {
                    val comment = userComments[p]
                    ImageLoader.loadImage(ivAvatar, comment.userCover, false)
                    tvUserName.text = comment.userNickName
                    bindUser(comment, ivCover, tvName, tvChapter, tvComment, tvTime, tvPraise, vChapter)
                    bindQuote(tvReplyContent, comment.questionUsers?.map { it.userNickName }, comment.questionContent)
                    bindUserClicks(comment, root, ivCover, vChapter, ivDelete)
                    ViewClickHelper.click(tvReply) {
                        // The position passed on is the one captured when this row was bound.
                        actionListener?.onReplyClick(position, comment)
                    }
                    ViewClickHelper.click(rlAvatar) { actionListener?.onAvatarClick(comment) }
                    ViewClickHelper.click(tvUserName) { actionListener?.onAvatarClick(comment) }
                }
            }
            is ErrorViewHolder -> ErrorViewHelper.showError(
                holder.binding, errorCode, errorMessage, shouldCheckNetWork, isLoadFailed && isRetrying
            ) {
                // The flag is set after onRetry is called, and the error view reads it only on its
                // next bind.
                actionListener?.onRetry()
                this@MyCommentsAdapter.isRetrying = true
            }
        }
    }

    /** The book, chapter, text, time and like count of one of the user's comics comments. */
    private fun bindUser(
        comment: ModelUserComment, cover: SimpleDraweeView, name: TextView, chapter: TextView,
        content: TextView, time: TextView, praise: TextView, chapterRow: View,
    ) {
        cover.loadCover(comment.mangaCover)
        name.text = comment.mangaName
        // Comments on a book have no chapter, so the chapter row shows only for chapter comments.
        chapter.text = comment.mangaChapterName
        chapterRow.visibility = if (comment.mangaChapterName.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.text = comment.content
        time.text = dateFormat.format(Date(comment.timestamp))
        praise.text = FormatUtils.format(comment.hotCount)
    }

    private fun bindUserClicks(comment: ModelUserComment, row: View, cover: View, chapterRow: View, delete: View) {
        // The row opens the comment's thread; the cover and chapter open the book or, for a
        // chapter comment (type 2), the reader at that chapter.
        ViewClickHelper.click(row) { actionListener?.onTextLongClick(comment.id ?: return@click) }
        val open: (View) -> Unit = {
            if (comment.type == 2) {
                actionListener?.onDeletedCommentClick(comment)
            } else {
                actionListener?.onUserCommentClick(comment)
            }
        }
        ViewClickHelper.click(cover, open)
        ViewClickHelper.click(chapterRow, open)
        ViewClickHelper.click(delete) { actionListener?.onDeleteClick(comment) }
    }

    /** The post, text, time and like count of one community comment. */
    private fun bindCommunity(
        comment: ModelCommunityComment, cover: SimpleDraweeView, name: TextView, chapter: TextView,
        content: TextView, time: TextView, praise: TextView,
    ) {
        cover.loadCover(comment.post.cover)
        name.text = comment.post.nickName
        chapter.text = comment.post.content
        content.text = comment.content
        time.text = dateFormat.format(Date(comment.timestamp))
        praise.text = FormatUtils.format(comment.likeCount)
    }

    /**
     * The quoted comment with its authors in bold: "Ann: hi" for one author, the first two names
     * joined by the two-users text for more. Without names the quoted text shows as it is, and
     * the line hides when there is neither.
     */
    private fun bindQuote(view: TextView, names: List<String?>?, quoted: String?) {
        view.visibility = View.VISIBLE
        if (names.isNullOrEmpty()) {
            if (quoted.isNullOrEmpty()) view.visibility = View.GONE else view.text = quoted
            return
        }
        val firstUser = names[0].orEmpty()
        val secondUser = if (names.size > 1) names[1].orEmpty() else null
        val mentionText = if (secondUser == null) firstUser
            else view.context.getString(R.string.comment_reply_two_users, firstUser, secondUser)
        val spannableText = SpannableString("$mentionText: ${quoted.orEmpty()}")
        // 为第一个用户名设置加粗字体
        spannableText.setSpan(CustomTypefaceSpan(Typeface.DEFAULT_BOLD), 0, firstUser.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        if (secondUser != null) {
            // 为第二个用户名设置加粗字体
            spannableText.setSpan(
                CustomTypefaceSpan(Typeface.DEFAULT_BOLD),
                mentionText.length - secondUser.length, mentionText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        view.text = spannableText
    }

    /**
     * Types 0 to 2 come from getContentItemViewType. Types 3 and 4 are produced by getItemViewType
     * only while the data list is empty.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> CommentViewHolder(ItemMyCommentBinding.inflate(inflater, parent, false))
            1 -> ReplyViewHolder(ItemMyCommentReplyBinding.inflate(inflater, parent, false))
            2 -> ReplyToMeViewHolder(ItemMyCommentReplyToMeBinding.inflate(inflater, parent, false))
            3 -> EmptyViewHolder(ItemMyCommentEmptyBinding.inflate(inflater, parent, false).root)
            else -> ErrorViewHolder(LayoutDataEmptyBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // An empty list still shows one row when in error state or not yet loaded. A loaded,
        // error-free empty list falls back to the base adapter's footer row.
        return if (getDataCount() == 0) {
            when {
                isErrorState -> 1
                !isLoaded -> 1
                else -> super.getItemCount()
            }
        } else {
            // When data is present, the base adapter decides the count and the error and empty
            // flags are ignored.
            super.getItemCount()
        }
    }

    /**
     * With no data, the error row (type 4) takes precedence over the empty row (type 3).
     * createContentViewHolder builds the empty view for 3 and the error view for any type outside
     * 0 to 3.
     */
    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            if (isErrorState) {
                return 4
            }
            if (!isLoaded) {
                return 3
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The error and empty rows stand alone: they start no next page.
        if (holder is ErrorViewHolder || holder is EmptyViewHolder) {
            bindContentViewHolder(holder, position)
            return
        }
        super.onBindViewHolder(holder, position)
    }

    companion object {
        /**
         * Every layout loads its cover through this extension, so all covers share the same
         * ImageLoader call.
         */
        fun SimpleDraweeView.loadCover(url: String?) {
            ImageLoader.loadImage(this, url, true)
        }

        /**
         * 重置错误状态，清除之前的错误信息
         */
        fun MyCommentsAdapter.resetErrorState() {
            // This rebinds only when an error was showing, so repeated calls cost nothing.
            // Clearing isErrorState lets getItemCount fall back to the data count.
            if (isErrorState) {
                isErrorState = false
                errorCode = 1000
                errorMessage = ""
                isRetrying = false
                notifyDataSetChanged()
            }
        }
    }

    class ErrorViewHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    class CommentViewHolder(val binding: ItemMyCommentBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ReplyViewHolder(val binding: ItemMyCommentReplyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ReplyToMeViewHolder(val binding: ItemMyCommentReplyToMeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every callback goes through the nullable actionListener, so clicks do nothing while it is
     * unset.
     */
    interface ActionListener {
        fun onDeletedCommentClick(comment: ModelUserComment)
        fun onUserCommentClick(comment: ModelUserComment)
        fun onDeleteClick(comment: ModelUserComment)

        fun onReplyClick(position: Int, comment: ModelUserComment)

        fun onCommunityCommentClick(comment: ModelCommunityComment)

        fun onAvatarClick(comment: ModelUserComment)

        fun onRetry()

        fun onTextLongClick(text: String)
    }
}
