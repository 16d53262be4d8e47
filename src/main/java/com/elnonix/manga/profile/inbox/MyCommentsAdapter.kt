package com.elnonix.manga.profile.inbox

import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import basedatabinding.LayoutNetworkErrorBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.user.UserManager
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import android.text.style.TypefaceSpan
import com.elnonix.manga.model.interaction.ModelCommunityComment
import com.elnonix.manga.model.interaction.ModelUserComment
import covers.CoverUrlBuilder
import com.elnonix.manga.databinding.ItemMyCommentBinding
import databinding.ItemMyReplyBinding
import databinding.ItemReplyToMeBinding
import fonts.FontUtils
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
        // The index is read from the list chosen by isCommunityMode, which is the list
        // getDataCount counts. Position therefore stays in range only if the mode and that list
        // change together before a notify.
        return if ((isCommunityMode && communityComments[position].type == 0)
            || (!isCommunityMode && userComments[position].p() == 0)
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
        if (holder is CommentViewHolder) {
            if (isCommunityMode) {
                val comment = communityComments[p]
                holder.binding.apply {
                    tvUserName.text = comment.a()
                    ivCover.loadCover(CoverUrlBuilder.build(comment.d().cover, comment.d().b()))
                    titleView.text = comment.d().a()
                    levelBadge.text = comment.d().d()
                    // Date(long) reads h() as milliseconds since the epoch, and dateFormat renders
                    // it in the device's default locale.
                    tvComment.text = dateFormat.format(Date(comment.h()))
                    num.text = FormatUtils.format(comment.c())
                    // Visibility is set in both modes because the same holder can be reused after
                    // isCommunityMode changes.
                    clComment.visibility = View.GONE
                }

                ViewClickHelper.click(holder.binding.ivLike) {
                    actionListener?.onUserClick(comment.d().c())
                }

                ViewClickHelper.click(holder.itemView) {
                    actionListener?.onProfileClick(comment.d().c(), comment.b())
                }
            } else {
                val comment = userComments[p]
                holder.binding.apply {
                    tvUserName.text = comment.c()
                    ivCover.loadCover(comment.l())
                    // Rows of type 2 take their title from h() instead of a(), and their
                    // like-button clicks go to onDeletedCommentClick.
                    titleView.text = if (comment.type == 2) comment.h() else comment.a()
                    levelBadge.text = comment.k()
                    // Visibility is set explicitly because this holder may last have been bound in
                    // community mode, where clComment is hidden.
                    clComment.visibility = View.VISIBLE
                    tvComment.text = dateFormat.format(Date(comment.r()))
                    num.text = FormatUtils.format(comment.d())
                }

                ViewClickHelper.click(holder.binding.clComment) {
                    actionListener?.onAvatarClick(comment)
                }

                ViewClickHelper.click(holder.binding.ivLike) {
                    if (comment.type == 2) {
                        actionListener?.onDeletedCommentClick(comment)
                    } else {
                        actionListener?.onUserCommentClick(comment)
                    }
                }

                ViewClickHelper.click(holder.itemView) {
                    // Nothing is sent when e() is null.
                    comment.e()?.let { mentionText ->
                        actionListener?.onTextLongClick(mentionText)
                    }
                }
            }
        } else if (holder is ReplyViewHolder) {
            if (isCommunityMode) {
                val comment = communityComments[p]
                holder.binding.apply {
                    tvUserName.text = comment.a()

                    // 设置引用
                    val mentions = comment.f()
                    // This is reset on every bind because a recycled row may have been hidden by
                    // the empty-text branch below.
                    tvReply.visibility = View.VISIBLE
                    if (!mentions.isNullOrEmpty()) {
                        // Only the first two mentions are shown, and any further names are
                        // dropped.
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].b()
                            // For firstUser "Ann" and reply "hi", the text is "Ann: hi" and the
                            // span 0..3 bolds only the name. A null name is written out as "null"
                            // while the span shrinks to 0..0.
                            val spannableText = SpannableString("$firstUser: ${comment.e()}")
                            // 为第一个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReply.text = spannableText
                        } else {
                            // 多个用户时：拼接前两个用户名
                            val firstUser = mentions[0].b()
                            val secondUser = mentions[1].b()
                            // The second bold span runs from mentionText.length minus the second
                            // name's length to the end of mentionText, so the formatted string
                            // must begin with the first name and end with the second. For names
                            // "Ann" and "Bo" in a 12-character mentionText, the spans cover 0..3
                            // and 10..12.
                            val mentionText =
                                holder.itemView.context.getString(
                                    2131952820,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.e()}")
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
                            tvReply.text = spannableText
                        }
                    } else if (!comment.e().isNullOrEmpty()) {
                        // 如果没有引用但有评论内容，直接显示评论内容
                        tvReply.text = comment.e()
                    } else {
                        // The line is hidden only when there are neither mentions nor content.
                        tvReply.visibility = View.GONE
                    }
                    ivCover.loadCover(CoverUrlBuilder.build(comment.d().cover, comment.d().b()))
                    titleView.text = comment.d().a()
                    levelBadge.text = comment.d().d()
                    content.text = dateFormat.format(Date(comment.h()))
                    clComment.visibility = View.GONE
                    num.text = FormatUtils.format(comment.c())
                }

                ViewClickHelper.click(holder.binding.ivLike) {
                    actionListener?.onUserClick(comment.d().c())
                }

                ViewClickHelper.click(holder.itemView) {
                    // Reply layouts pass g() as the commentId, whereas the comment layout passes
                    // b().
                    actionListener?.onProfileClick(comment.d().c(), comment.g())
                }
            } else {
                val comment = userComments[p]
                holder.binding.apply {
                    tvUserName.text = comment.c()
                    val mentions = comment.o()
                    if (mentions.isNullOrEmpty()) {
                        // Without mentions, the reply text is shown as it is, with no bold prefix.
                        tvReply.text = comment.n()
                    } else {
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].a()
                            val spannableText = SpannableString("$firstUser: ${comment.n()}")
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReply.text = spannableText
                        } else {
                            val firstUser = mentions[0].a()
                            val secondUser = mentions[1].a()
                            // The same rule as the community branch applies here. The formatted
                            // text must start with the first name and end with the second, or the
                            // bold spans land on other characters.
                            val mentionText =
                                holder.itemView.context.getString(
                                    2131952820,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.n()}")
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
                            tvReply.text = spannableText
                        }
                    }
                    ivCover.loadCover(comment.l())
                    titleView.text = if (comment.type == 2) comment.h() else comment.a()
                    levelBadge.text = comment.k()
                    content.text = dateFormat.format(Date(comment.r()))
                    clComment.visibility = View.VISIBLE
                    num.text = FormatUtils.format(comment.d())
                }

                ViewClickHelper.click(holder.binding.clComment) {
                    actionListener?.onAvatarClick(comment)
                }

                ViewClickHelper.click(holder.binding.ivLike) {
                    if (comment.type == 2) {
                        actionListener?.onDeletedCommentClick(comment)
                    } else {
                        actionListener?.onUserCommentClick(comment)
                    }
                }

                ViewClickHelper.click(holder.itemView) {
                    // Nothing is sent when q() is null.
                    comment.q()?.let { commentText ->
                        actionListener?.onTextLongClick(commentText)
                    }
                }
            }
        } else if (holder is ReplyToMeViewHolder) {
            if (isCommunityMode) {
                val comment = communityComments[p]
                holder.binding.apply {
                    DensityUtil.dp2px(holder.itemView.context, 36f)
                    ImageLoader.loadImage(ivAvatar, comment.i().cover, false)
                    tvBadge.setImageResource(UserManager.getBadgeIcon(comment.i().c()))
                    tvUser.text = comment.i().b()
                    tvUser.setBadgeDrawable(comment.i().type, comment.i().f())
                    tvCommentReply.text = comment.a()


                    // 设置引用
                    val mentions = comment.f()
                    // The reset is repeated here because the final else branch may have hidden
                    // this view on an earlier bind.
                    tvReply.visibility = View.VISIBLE
                    if (!mentions.isNullOrEmpty()) {
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].b()
                            val spannableText = SpannableString("$firstUser: ${comment.e()}")
                            // 为第一个用户名设置加粗字体
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReply.text = spannableText
                        } else {
                            // 多个用户时：拼接前两个用户名
                            val firstUser = mentions[0].b()
                            val secondUser = mentions[1].b()
                            // Both bold spans assume the formatted text starts with firstUser and
                            // ends with secondUser.
                            val mentionText =
                                holder.itemView.context.getString(
                                    2131952820,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.e()}")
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
                            tvReply.text = spannableText
                        }
                    } else if (!comment.e().isNullOrEmpty()) {
                        // 如果没有引用但有评论内容，直接显示评论内容
                        tvReply.text = comment.e()
                    } else {
                        tvReply.visibility = View.GONE
                    }

                    // 设置被回复相关信息
                    ivCover.loadCover(CoverUrlBuilder.build(comment.d().cover, comment.d().b()))
                    tvComicTitle.text = comment.d().d()
                    tvNick.text = comment.d().a()
                    tvCommentTime.text = dateFormat.format(Date(comment.h()))
                    tvPraise.text = FormatUtils.format(comment.c())
                    tvComicNumber.visibility = View.GONE
                }

                ViewClickHelper.click(holder.binding.tvComment) {
                    actionListener?.onUserClick(comment.d().c())
                }

                ViewClickHelper.click(holder.binding.tvReplyAction) {
                    actionListener?.onCommunityCommentClick(comment)
                }

                ViewClickHelper.click(holder.binding.ivAvatar) {
                    actionListener?.onMediaClick(comment.i().type, comment.i().d())
                }

                ViewClickHelper.click(holder.binding.tvUser) {
                    actionListener?.onMediaClick(comment.i().type, comment.i().d())
                }

                ViewClickHelper.click(holder.itemView) {
                    actionListener?.onProfileClick(comment.d().c(), comment.g())
                }
            } else {
                val comment = userComments[p]
                holder.binding.apply {
                    DensityUtil.dp2px(holder.itemView.context, 36f)
                    ImageLoader.loadImage(ivAvatar, comment.s(), false)
                    tvBadge.setImageResource(UserManager.getBadgeIcon(comment.m()))
                    tvUser.text = comment.u()
                    tvUser.setBadgeDrawable(comment.v(), comment.w())
                    tvCommentReply.text = comment.c()
                    // 设置引用
                    val mentions = comment.o()
                    if (mentions.isNullOrEmpty()) {
                        tvReply.text = comment.n()
                    } else {
                        if (mentions.size == 1) {
                            // 一个用户时：abbb: replyComment
                            val firstUser = mentions[0].a()
                            val spannableText = SpannableString("$firstUser: ${comment.n()}")
                            spannableText.setSpan(
                                TypefaceSpan(FontUtils.getTypeface(holder.itemView.context, 1)),
                                0,
                                firstUser?.length ?: 0,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            tvReply.text = spannableText
                        } else {
                            val firstUser = mentions[0].a()
                            val secondUser = mentions[1].a()
                            // The bold spans make the same assumption about where the two names
                            // sit in mentionText.
                            val mentionText =
                                holder.itemView.context.getString(
                                    2131952820,
                                    firstUser,
                                    secondUser
                                )
                            val spannableText = SpannableString("$mentionText: ${comment.n()}")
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
                            tvReply.text = spannableText
                        }
                    }
                    ivCover.loadCover(comment.l())
                    tvNick.text =
                        if (comment.type == 2) comment.h() else comment.a()
                    tvComicTitle.text = comment.k()
                    tvCommentTime.text = dateFormat.format(Date(comment.r()))
                    tvPraise.text = FormatUtils.format(comment.d())
                    tvComicNumber.visibility = View.GONE
                }

                ViewClickHelper.click(holder.binding.tvComment) {
                    if (comment.type == 2) {
                        actionListener?.onDeletedCommentClick(comment)
                    } else {
                        actionListener?.onUserCommentClick(comment)
                    }
                }

                ViewClickHelper.click(holder.binding.tvReplyAction) {
                    // The position passed on is the one captured when this row was bound.
                    actionListener?.onReplyClick(position, comment)
                }

                ViewClickHelper.click(holder.binding.ivAvatar) {
                    // A null t() is passed on as an empty string.
                    actionListener?.onMediaClick(comment.v(), comment.t().orEmpty())
                }

                ViewClickHelper.click(holder.binding.tvUser) {
                    actionListener?.onMediaClick(comment.v(), comment.t().orEmpty())
                }

                ViewClickHelper.click(holder.itemView) {
                    comment.q()?.let { commentText ->
                        actionListener?.onTextLongClick(commentText)
                    }
                }
            }
        } else if (holder is ErrorViewHolder) {
            NetworkErrorUtil.showErrorViewWithRefresh(
                holder.binding,
                errorCode, errorMessage, isLoadFailed, isRetrying
            ) {
                // The flag is set after onRetry is called, and the error view reads it only on its
                // next bind.
                actionListener?.onRetry()
                this@MyCommentsAdapter.isRetrying = true
            }
        }
    }

    /**
     * Types 0 to 2 come from getContentItemViewType. Types 3 and 4 are produced by getItemViewType
     * only while the data list is empty.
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
            val view = LayoutInflater.from(parent.context)
                .inflate(2131558896, parent, false)
            EmptyViewHolder(view)
        } else {
            val binding = LayoutNetworkErrorBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(2131559072, parent, false)
            )
            ErrorViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still shows one row when in error state or not yet loaded. A loaded,
        // error-free empty list shows zero rows.
        return if (getDataCount() == 0) {
            when {
                isErrorState -> 1
                !isLoaded -> 1
                else -> 0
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

    companion object {
        /**
         * Every layout loads its cover through this extension, so all covers share the same
         * ImageLoader call.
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
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                when (badgeType) {
                    // The drawable goes on the end side, and 0 clears it. Types other than 2 and 3
                    // therefore show a badge only when highlighted.
                    2 -> if (isHighlighted) 2131232996 else 2131231759

                    3 -> if (isHighlighted) 2131232998 else 2131231941

                    else -> if (isHighlighted) 2131231897 else 0
                },
                0
            )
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
                isLoadFailed = false
                isRetrying = false
                notifyDataSetChanged()
            }
        }
    }

    class ErrorViewHolder(val binding: LayoutNetworkErrorBinding) : RecyclerView.ViewHolder(binding.root)

    class CommentViewHolder(val binding: ItemMyCommentBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ReplyViewHolder(val binding: ItemMyReplyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ReplyToMeViewHolder(val binding: ItemReplyToMeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every callback goes through the nullable actionListener, so clicks do nothing while it is
     * unset.
     */
    interface ActionListener {
        fun onDeletedCommentClick(comment: ModelUserComment)
        fun onUserCommentClick(comment: ModelUserComment)
        fun onUserClick(userId: Long)
        fun onProfileClick(userId: Long, commentId: Long)

        fun onReplyClick(position: Int, comment: ModelUserComment)

        fun onCommunityCommentClick(comment: ModelCommunityComment)

        fun onMediaClick(type: Int, coverUrl: String)

        fun onAvatarClick(comment: ModelUserComment)

        fun onRetry()

        fun onTextLongClick(text: String)
    }
}
