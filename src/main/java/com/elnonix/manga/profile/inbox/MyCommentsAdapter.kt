/*
 * Fills a RecyclerView with comments and replies, drawing every count, view type and bind from one
 * of two lists chosen by isCommunityMode. getDataCount and getContentItemViewType read the active
 * list. createContentViewHolder turns view types into comment, reply, reply-to-me, empty or error
 * holders, and bindContentViewHolder fills them and routes taps to ActionListener. When the active
 * list is empty, getItemCount and getItemViewType replace the content with one empty row (type 3)
 * or one error row (type 4), driven by isLoaded, isErrorState and the error fields. The lists and
 * flags are public, and resetErrorState is the only place here that notifies the adapter after
 * changing them.
 */
package com.elnonix.manga.profile.inbox

import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as LayoutNetworkErrorBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetworkErrorUtil
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import span.CustomTypefaceSpan as TypefaceSpan
import com.elnonix.manga.model.interaction.ModelCommunityComment
import com.elnonix.manga.model.interaction.ModelUserComment
import image.CoverUrlBuilder
import com.elnonix.manga.databinding.ItemMyCommentBinding
import com.elnonix.manga.databinding.ItemMyCommentReplyBinding as ItemMyReplyBinding
import com.elnonix.manga.databinding.ItemMyCommentReplyToMeBinding as ItemReplyToMeBinding
import unnamed.FontHelper as FontUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Content counts and types come from the active list; when that list is non-empty, everything else
 * about the count and type is left to BaseMoreAdapter.
 */
class MyCommentsAdapter : BaseMoreAdapter() {
    /**
     * Selects communityComments (true) or userComments (false) for every count, view type and
     * bind, so flipping it changes which list each position indexes.
     */
    var isCommunityMode = false
    /**
     * Checked before either list is read, so type 2 is used even for entries whose own type field
     * would pick 0 or 1.
     */
    var isPlaceholder = false  // 为 true 时所有条目都使用回复我的布局
    /**
     * Nullable; every click handler calls it through ?., so with no listener set, taps do nothing.
     */
    var actionListener: ActionListener? = null
    /**
     * Passed to showError each time the error row binds and set to true by its retry callback;
     * only resetErrorState sets it back to false here.
     */
    var isRetrying = false
    /**
     * Passed to showError together with errorCode and errorMessage; cleared by resetErrorState.
     */
    var isLoadFailed = false
    val userComments = arrayListOf<ModelUserComment>()
    val communityComments = arrayListOf<ModelCommunityComment>()
    /**
     * Formats each row's timestamp, read as milliseconds since the epoch through Date(long), in
     * the device locale and time zone; a timestamp of 0 shows the epoch moment in local time.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    var isLoaded = true  // 为 false 且没有数据时显示空视图
    /**
     * When true and the active list is empty, a single error row (type 4) is shown, taking
     * precedence over the not-loaded empty row.
     */
    var isErrorState = false
    /**
     * Starting value before any error is reported; resetErrorState sets it to 1000, not back to
     * this value.
     */
    var errorCode: Int = -100
    var errorMessage: String = ""

    /**
     * Size of whichever list isCommunityMode selects; a result of zero is what makes getItemCount
     * and getItemViewType switch to the empty or error row.
     */
    override fun getDataCount(): Int {
        return if (isCommunityMode) {
            communityComments.count()
        } else {
            userComments.count()
        }
    }

    /**
     * Maps a position in the active list to 0 (CommentViewHolder), 1 (ReplyViewHolder) or 2
     * (ReplyToMeViewHolder), matching createContentViewHolder.
     */
    override fun getContentItemViewType(position: Int): Int {
        if (isPlaceholder) {
            return 2
        }
        // A community comment with type 0 or a user comment with replyType 0 picks 0, and any
        // other value picks 1; a community comment with type 3 gets the reply layout. The position
        // must be inside the active list or the index throws.
        return if ((isCommunityMode && communityComments[position].type == 0)
            || (!isCommunityMode && userComments[position].replyType == 0)
        ) {
            0
        } else {
            1
        }
    }

    /**
     * Reads communityComments or userComments at the same position depending on isCommunityMode
     * and fills whichever holder type it gets; click handlers are attached on every bind and
     * capture that bind's comment.
     */
    override fun bindContentViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val p = position
        if (holder is CommentViewHolder) {
            if (isCommunityMode) {
                val comment = communityComments[p]
                holder.binding.apply {
                    tvComment.text = comment.content
                    // Community rows show the post's cover, content and author name in place of
                    // manga data; the cover URL is built from the post's cover and coverType.
                    ivCover.loadCover(CoverUrlBuilder.build(comment.post.cover, comment.post.coverType))
                    tvChapter.text = comment.post.content
                    tvName.text = comment.post.nickName
                    tvTime.text = dateFormat.format(Date(comment.timestamp))
                    tvPraise.text = FormatUtils.format(comment.likeCount)
                    // Community rows never show the delete icon; only user-mode comment and reply
                    // rows do.
                    ivDelete.visibility = View.GONE
                }

                ViewClickHelper.click(holder.binding.vChapter) {
                    actionListener?.onUserClick(comment.post.id)
                }

                ViewClickHelper.click(holder.itemView) {
                    // Own-comment rows pass the comment's own id here, whereas both reply layouts
                    // pass sourceCommentId.
                    actionListener?.onProfileClick(comment.post.id, comment.id)
                }
            } else {
                val comment = userComments[p]
                holder.binding.apply {
                    tvComment.text = comment.content
                    ivCover.loadCover(comment.mangaPic)
                    // Type 2 shows the chapter name and any other type shows the author; the
                    // vChapter click below uses the same test to choose its callback.
                    tvChapter.text = if (comment.type == 2) comment.mangaChapterName else comment.author
                    tvName.text = comment.mangaName
                    ivDelete.visibility = View.VISIBLE
                    tvTime.text = dateFormat.format(Date(comment.timestamp))
                    tvPraise.text = FormatUtils.format(comment.hotCount)
                }

                // The delete icon forwards the whole comment to onAvatarClick.
                ViewClickHelper.click(holder.binding.ivDelete) {
                    actionListener?.onAvatarClick(comment)
                }

                ViewClickHelper.click(holder.binding.vChapter) {
                    if (comment.type == 2) {
                        actionListener?.onDeletedCommentClick(comment)
                    } else {
                        actionListener?.onUserCommentClick(comment)
                    }
                }

                // A row tap reaches onTextLongClick only when comment.id is non-null.
                ViewClickHelper.click(holder.itemView) {
                    comment.id?.let { mentionText ->
                        actionListener?.onTextLongClick(mentionText)
                    }
                }
            }
        } else if (holder is ReplyViewHolder) {
            if (isCommunityMode) {
                val comment = communityComments[p]
                holder.binding.apply {
                    tvComment.text = comment.content

                    // 设置引用
                    val mentions = comment.questionUsers
                    // Reset to visible on every bind because a recycled holder may have been
                    // hidden by the last branch below.
                    tvReplyContent.visibility = View.VISIBLE
                    // One mention gives "name: quoted text". Two or more combine only the first
                    // two names through comment_reply_two_users. No mentions fall back to
                    // questionContent, or hide the view when that is empty too.
                    if (!mentions.isNullOrEmpty()) {
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].nickName
                            // With nickname Ann and questionContent hi, the text is "Ann: hi" and
                            // characters 0 to 3 get the bold typeface; a null nickname makes the
                            // span length 0.
                            val spannableText = SpannableString("$firstUser: ${comment.questionContent}")
                            // 为第一个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        } else {
                            // 多个用户时：拼接前两个用户名
                            val firstUser = mentions[0].nickName
                            val secondUser = mentions[1].nickName
                            // The spans below assume the formatted string starts with the first
                            // name and ends with the second; for a formatted text such as "Ann and
                            // Bo" (length 10), the second span covers 8 to 10.
                            val mentionText =
                                holder.itemView.context.getString(
                                    R.string.comment_reply_two_users,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.questionContent}")
                            // 为第一个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // 为第二个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                mentionText.length - (secondUser?.length ?: 0),
                                mentionText.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        }
                    } else if (!comment.questionContent.isNullOrEmpty()) {
                        // 如果没有引用但有评论内容，直接显示评论内容
                        tvReplyContent.text = comment.questionContent
                    } else {
                        tvReplyContent.visibility = View.GONE
                    }
                    ivCover.loadCover(CoverUrlBuilder.build(comment.post.cover, comment.post.coverType))
                    tvChapter.text = comment.post.content
                    tvName.text = comment.post.nickName
                    tvTime.text = dateFormat.format(Date(comment.timestamp))
                    ivDelete.visibility = View.GONE
                    tvPraise.text = FormatUtils.format(comment.likeCount)
                }

                ViewClickHelper.click(holder.binding.vChapter) {
                    actionListener?.onUserClick(comment.post.id)
                }

                ViewClickHelper.click(holder.itemView) {
                    // Reply rows send sourceCommentId rather than the reply's own id.
                    actionListener?.onProfileClick(comment.post.id, comment.sourceCommentId)
                }
            } else {
                val comment = userComments[p]
                holder.binding.apply {
                    tvComment.text = comment.content
                    val mentions = comment.questionUsers
                    // Unlike community mode, user-mode reply rows never hide this view, and they
                    // show questionContent as is when there are no mentions, even if it is null or
                    // empty.
                    tvReplyContent.visibility = View.VISIBLE
                    if (mentions.isNullOrEmpty()) {
                        tvReplyContent.text = comment.questionContent
                    } else {
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].userNickName
                            val spannableText = SpannableString("$firstUser: ${comment.questionContent}")
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        } else {
                            val firstUser = mentions[0].userNickName
                            val secondUser = mentions[1].userNickName
                            val mentionText =
                                holder.itemView.context.getString(
                                    R.string.comment_reply_two_users,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.questionContent}")
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                mentionText.length - (secondUser?.length ?: 0),
                                mentionText.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        }
                    }
                    ivCover.loadCover(comment.mangaPic)
                    tvChapter.text = if (comment.type == 2) comment.mangaChapterName else comment.author
                    tvName.text = comment.mangaName
                    tvTime.text = dateFormat.format(Date(comment.timestamp))
                    // User-mode reply rows keep the delete icon, unlike user-mode reply-to-me
                    // rows.
                    ivDelete.visibility = View.VISIBLE
                    tvPraise.text = FormatUtils.format(comment.hotCount)
                }

                ViewClickHelper.click(holder.binding.ivDelete) {
                    actionListener?.onAvatarClick(comment)
                }

                ViewClickHelper.click(holder.binding.vChapter) {
                    if (comment.type == 2) {
                        actionListener?.onDeletedCommentClick(comment)
                    } else {
                        actionListener?.onUserCommentClick(comment)
                    }
                }

                ViewClickHelper.click(holder.itemView) {
                    // A row tap sends sourceCommentId to onTextLongClick only when it is non-null.
                    comment.sourceCommentId?.let { commentText ->
                        actionListener?.onTextLongClick(commentText)
                    }
                }
            }
        } else if (holder is ReplyToMeViewHolder) {
            if (isCommunityMode) {
                val comment = communityComments[p]
                holder.binding.apply {
                    DensityUtil.dp2px(holder.itemView.context, 36f)
                    ImageLoader.loadImage(ivAvatar, comment.user.cover, false)
                    // The frame drawable is chosen from the user's plusIdentity.
                    ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(comment.user.plusIdentity))
                    tvUserName.text = comment.user.nickName
                    // Sets the badge at the name's end from the user type and VIP flag; see
                    // setBadgeDrawable.
                    tvUserName.setBadgeDrawable(comment.user.type, comment.user.isVip)
                    tvComment.text = comment.content


                    // 设置引用
                    val mentions = comment.questionUsers
                    tvReplyContent.visibility = View.VISIBLE
                    if (!mentions.isNullOrEmpty()) {
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].nickName
                            val spannableText = SpannableString("$firstUser: ${comment.questionContent}")
                            // 为第一个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        } else {
                            // 多个用户时：拼接前两个用户名
                            val firstUser = mentions[0].nickName
                            val secondUser = mentions[1].nickName
                            val mentionText =
                                holder.itemView.context.getString(
                                    R.string.comment_reply_two_users,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.questionContent}")
                            // 为第一个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // 为第二个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                mentionText.length - (secondUser?.length ?: 0),
                                mentionText.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        }
                    } else if (!comment.questionContent.isNullOrEmpty()) {
                        // 如果没有引用但有评论内容，直接显示评论内容
                        tvReplyContent.text = comment.questionContent
                    } else {
                        tvReplyContent.visibility = View.GONE
                    }

                    // 设置被回复相关信息
                    ivCover.loadCover(CoverUrlBuilder.build(comment.post.cover, comment.post.coverType))
                    tvName.text = comment.post.nickName
                    tvChapter.text = comment.post.content
                    tvTime.text = dateFormat.format(Date(comment.timestamp))
                    tvPraise.text = FormatUtils.format(comment.likeCount)
                    ivDelete.visibility = View.GONE
                }

                ViewClickHelper.click(holder.binding.vChapter) {
                    actionListener?.onUserClick(comment.post.id)
                }

                // In community mode tvReply hands the whole community comment to
                // onCommunityCommentClick, while user mode calls onReplyClick with the position
                // instead.
                ViewClickHelper.click(holder.binding.tvReply) {
                    actionListener?.onCommunityCommentClick(comment)
                }

                ViewClickHelper.click(holder.binding.ivAvatar) {
                    // The avatar and the name both call onMediaClick with the commenter's type and
                    // id.
                    actionListener?.onMediaClick(comment.user.type, comment.user.userId)
                }

                ViewClickHelper.click(holder.binding.tvUserName) {
                    actionListener?.onMediaClick(comment.user.type, comment.user.userId)
                }

                ViewClickHelper.click(holder.itemView) {
                    actionListener?.onProfileClick(comment.post.id, comment.sourceCommentId)
                }
            } else {
                val comment = userComments[p]
                holder.binding.apply {
                    DensityUtil.dp2px(holder.itemView.context, 36f)
                    ImageLoader.loadImage(ivAvatar, comment.userCover, false)
                    ivVipFrame.setImageResource(VipFrameAdapter.getFrameDrawable(comment.plusIdentity))
                    tvUserName.text = comment.userNickName
                    tvUserName.setBadgeDrawable(comment.userType, comment.isVip)
                    tvComment.text = comment.content
                    // 设置引用
                    val mentions = comment.questionUsers
                    tvReplyContent.visibility = View.VISIBLE
                    if (mentions.isNullOrEmpty()) {
                        tvReplyContent.text = comment.questionContent
                    } else {
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].userNickName
                            val spannableText = SpannableString("$firstUser: ${comment.questionContent}")
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        } else {
                            val firstUser = mentions[0].userNickName
                            val secondUser = mentions[1].userNickName
                            val mentionText =
                                holder.itemView.context.getString(
                                    R.string.comment_reply_two_users,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.questionContent}")
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                mentionText.length - (secondUser?.length ?: 0),
                                mentionText.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReplyContent.text = spannableText
                        }
                    }
                    ivCover.loadCover(comment.mangaPic)
                    tvChapter.text =
                        if (comment.type == 2) comment.mangaChapterName else comment.author
                    tvName.text = comment.mangaName
                    tvTime.text = dateFormat.format(Date(comment.timestamp))
                    tvPraise.text = FormatUtils.format(comment.hotCount)
                    // Reply-to-me rows hide the delete icon in both modes.
                    ivDelete.visibility = View.GONE
                }

                ViewClickHelper.click(holder.binding.vChapter) {
                    if (comment.type == 2) {
                        actionListener?.onDeletedCommentClick(comment)
                    } else {
                        actionListener?.onUserCommentClick(comment)
                    }
                }

                ViewClickHelper.click(holder.binding.tvReply) {
                    // The position is the one captured when the row was bound, not read at tap
                    // time.
                    actionListener?.onReplyClick(position, comment)
                }

                ViewClickHelper.click(holder.binding.ivAvatar) {
                    // A null userId is sent as an empty string.
                    actionListener?.onMediaClick(comment.userType, comment.userId.orEmpty())
                }

                ViewClickHelper.click(holder.binding.tvUserName) {
                    actionListener?.onMediaClick(comment.userType, comment.userId.orEmpty())
                }

                ViewClickHelper.click(holder.itemView) {
                    comment.sourceCommentId?.let { commentText ->
                        actionListener?.onTextLongClick(commentText)
                    }
                }
            }
        } else if (holder is ErrorViewHolder) {
            // showError gets the current error fields on each bind. Its callback calls onRetry
            // first and then sets isRetrying, so later binds of the error row pass true.
            NetworkErrorUtil.showError(
                holder.binding,
                errorCode, errorMessage, isLoadFailed, isRetrying
            ) {
                actionListener?.onRetry()
                this@MyCommentsAdapter.isRetrying = true
            }
        }
    }

    /**
     * Types 0 to 3 map to fixed layouts. Any other value, including the 4 that getItemViewType
     * returns in the error state, inflates layout_data_empty as the error row. Every layout is
     * inflated against parent without attaching, as RecyclerView requires.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            CommentViewHolder(
                ItemMyCommentBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else if (viewType == 1) {
            ReplyViewHolder(
                ItemMyReplyBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else if (viewType == 2) {
            ReplyToMeViewHolder(
                ItemReplyToMeBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else if (viewType == 3) {
            // The empty row uses a plain EmptyViewHolder, which matches none of
            // bindContentViewHolder's branches and so is never filled.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_comment_empty, parent, false)
            EmptyViewHolder(view)
        } else {
            val binding = LayoutNetworkErrorBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_data_empty, parent, false)
            )
            ErrorViewHolder(binding)
        }
    }

    /**
     * With an empty active list there is one row for the error or not-loaded state and none
     * otherwise; an empty list with isErrorState false and isLoaded true gives 0 rows. Non-empty
     * lists defer to BaseMoreAdapter.
     */
    override fun getItemCount(): Int {
        return if (getDataCount() == 0) {
            when {
                isErrorState -> 1
                !isLoaded -> 1
                else -> 0
            }
        } else {
            super.getItemCount()
        }
    }

    /**
     * Must agree with getItemCount. The single placeholder row is type 4 when isErrorState is set,
     * else type 3 when not loaded, so the error wins when both hold.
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

    companion object {
        /**
         * Extension for cover images; it passes true to ImageLoader, where avatars pass false.
         */
        fun SimpleDraweeView.loadCover(url: String?) {
            DensityUtil.dp2px(context, 72f)
            ImageLoader.loadImage(this, url, true)
        }

        /**
         * 为 CustomTextView 设置徽章 drawable
         *
         * @param badgeType 徽章类型
         * @param isHighlighted 是否为高亮版本
         */
        fun CustomTextView.setBadgeDrawable(badgeType: Int, isHighlighted: Boolean) {
            // Only the end slot gets a drawable, and 0 clears it, so a recycled view loses any
            // earlier badge. Type 3 not highlighted gives ic_author_sign; type 1 not highlighted
            // gives none.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                when (badgeType) {
                    2 -> if (isHighlighted) R.drawable.ic_all_stars_sign else R.drawable.ic_official_sign

                    3 -> if (isHighlighted) R.drawable.ic_author_star_sign else R.drawable.ic_author_sign

                    else -> if (isHighlighted) R.drawable.ic_vip_comic else 0
                },
                0
            )
        }

        /**
         * 重置错误状态，清除之前的错误信息
         */
        fun MyCommentsAdapter.resetErrorState() {
            // Does nothing unless the error state is set, so repeated calls trigger no extra
            // refresh.
            if (isErrorState) {
                isErrorState = false
                errorCode = 1000
                errorMessage = ""
                isLoadFailed = false
                isRetrying = false
                // A full refresh makes getItemCount and getItemViewType be read again, so the
                // error row is replaced.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Error-row holder exposing the binding that showError fills.
     */
    class ErrorViewHolder(val binding: LayoutNetworkErrorBinding) : RecyclerView.ViewHolder(binding.root)

    class CommentViewHolder(val binding: ItemMyCommentBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ReplyViewHolder(val binding: ItemMyReplyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ReplyToMeViewHolder(val binding: ItemReplyToMeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks for taps on bound rows; every call site uses ?., so taps are dropped while no
     * listener is set.
     */
    interface ActionListener {
        fun onDeletedCommentClick(comment: ModelUserComment)
        fun onUserCommentClick(comment: ModelUserComment)
        fun onUserClick(userId: Long)
        fun onProfileClick(userId: Long, commentId: Long)

        fun onReplyClick(position: Int, comment: ModelUserComment)

        fun onCommunityCommentClick(comment: ModelCommunityComment)

        /**
         * Both call sites pass a user type and a user id.
         */
        fun onMediaClick(type: Int, coverUrl: String)

        fun onAvatarClick(comment: ModelUserComment)

        fun onRetry()

        /**
         * Called on a plain row tap in user mode only, with comment.id for own comments and
         * sourceCommentId for replies.
         */
        fun onTextLongClick(text: String)
    }
}
