/*
 * Feeds a RecyclerView from either the user's own comments or community comments, with isCommunity
 * choosing which of two lists backs the rows. Each data row is typed as a plain comment, a reply,
 * or a reply addressed to the user, and isPrivate forces the last type for every row.
 * onCreateHolder inflates the matching binding, and onBindHolder fills it from the model at that
 * position and wires its taps to OnActionListener. When the active list is empty, getItemCount and
 * getItemViewType show one loading/status row or one private-profile row instead, driven by
 * isLoading and isLoaded. The error fields feed that status row, whose retry callback sets retried
 * after notifying the listener.
 */
package com.elnonix.manga.profile.interaction

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import basebinding.StatusItemBinding
import binding.CommentItemBinding
import binding.ReplyItemBinding
import binding.ReplyToMeItemBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickUtil
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.user.UserStatusUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.TimeUtil
import com.elnonix.manga.libbase.view.ProfilePrivateViewHolder
import android.text.style.TypefaceSpan
import com.elnonix.manga.model.interaction.ModelCommunityComment
import com.elnonix.manga.model.interaction.ModelUserComment
import fonts.FontUtil
import image.AvatarUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Plugs into BaseMoreAdapter through getDataCount, getContentType, onBindHolder and
 * onCreateHolder. Apart from reset, setting these fields or filling the lists triggers no refresh,
 * so callers must notify the adapter themselves.
 */
class MyCommentsAdapter : BaseMoreAdapter() {

    /**
     * Picks the backing list: true uses communityComments, false uses userComments. Changing it
     * without a refresh leaves already bound rows showing data from the other list.
     */
    var isCommunity = false
    /**
     * When true, every data row uses the reply-to-me layout, whatever the model's type fields say.
     */
    var isPrivate = false
    /**
     * While true and the active list is empty, one TYPE_LOADING row is shown. reset only acts
     * while this is true.
     */
    var isLoading = false
    /**
     * When false and the active list is empty, one private-profile row is shown. This applies only
     * when not loading, because isLoading is checked first.
     */
    var isLoaded = true

    /**
     * hasError, retried, errorCode and errorMessage are passed unchanged to
     * NetworkErrorUtil.showError each time the status row binds.
     */
    var hasError = false
    /**
     * Set to true by the status row's retry callback after onRetry runs, and cleared by reset.
     */
    var retried = false
    var errorCode = -100
    var errorMessage = ""
    var listener: OnActionListener? = null

    /**
     * Backing list when isCommunity is false. It is internal so callers in the same module can
     * fill it directly, and onBindHolder uses the position directly as an index into it.
     */
    internal val userComments = arrayListOf<ModelUserComment>()
    /**
     * Backing list when isCommunity is true. It is indexed by position exactly like userComments.
     */
    internal val communityComments = arrayListOf<ModelCommunityComment>()
    /**
     * One formatter serves every row's timestamp, giving minute precision in the device's default
     * locale. model.time is passed to Date, which reads it as milliseconds since the epoch.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Clears the error state, stops loading and refreshes every row. It does nothing unless a load
     * is in progress, so calling it while idle keeps any error already shown.
     */
    fun reset() {
        if (isLoading) {
            errorCode = 1000
            errorMessage = ""
            hasError = false
            isLoading = false
            retried = false
            // A full refresh is needed because the row count itself can change. With an empty list
            // it goes from 1 loading row to 0, or to 1 private row if isLoaded is false.
            notifyDataSetChanged()
        }
    }

    /**
     * Counts only the list chosen by isCommunity; the other list's contents are ignored.
     */
    override fun getDataCount(): Int {
        return if (isCommunity) {
            communityComments.size
        } else {
            userComments.size
        }
    }

    /**
     * Chooses the layout for a data row. isPrivate wins over everything. Otherwise a type
     * (community) or replyType (user) of 0 gives TYPE_COMMENT, and any other value, for example 1
     * or 5, gives TYPE_REPLY.
     */
    override fun getContentType(position: Int): Int {
        if (isPrivate) {
            return TYPE_REPLY_TO
        }
        return when {
            isCommunity -> {
                if (communityComments[position].type == 0) TYPE_COMMENT else TYPE_REPLY
            }
            else -> {
                if (userComments[position].replyType == 0) TYPE_COMMENT else TYPE_REPLY
            }
        }
    }

    /**
     * Branches on the holder's class rather than on the view type, so a holder with no branch here
     * stays unbound. Inside each branch isCommunity picks the list again, so it must still match
     * the value used when the row types were chosen.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is CommentHolder -> {
                val binding = holder.binding
                // Community rows take their cover, title and label from the parent post. The
                // status view is hidden because no like action is wired for these rows.
                if (isCommunity) {
                    val model = communityComments[position]
                    binding.tvName.text = model.content
                    loadCover(
                        binding.ivCover, AvatarUtil.getCoverUrl(
                            model.post.cover,
                            model.post.coverKey
                        )
                    )
                    binding.tvAuthor.text = model.post.title
                    binding.tvLabel.text = model.post.label
                    binding.tvUpdate.text = dateFormat.format(Date(model.time))
                    binding.tvSub.text = TimeUtil.format(model.count)
                    binding.tvStatus.visibility = View.GONE

                    // A tap on the content area reports the post id. A tap on the whole row
                    // reports the post id together with this comment's own id.
                    ViewClickUtil.onClick(binding.llContent) {
                        listener?.onUserClick(model.post.id)
                    }

                    ViewClickUtil.onClick(holder.itemView) {
                        listener?.onReplyClick(model.post.id, model.id)
                    }
                } else {
                    // For user rows, type 2 shows title and any other type shows bookName. The
                    // same test sends content taps to onDetailClick or onCommentClick.
                    val model = userComments[position]
                    binding.tvName.text = model.content
                    loadCover(binding.ivCover, model.cover)
                    binding.tvAuthor.text = if (model.type == 2) {
                        model.title
                    } else {
                        model.bookName
                    }
                    binding.tvLabel.text = model.label
                    // Visibility is set on every bind because a recycled holder may have been
                    // hidden by an earlier community row.
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvUpdate.text = dateFormat.format(Date(model.time))
                    binding.tvSub.text = TimeUtil.format(model.count)

                    // The full model goes to the listener; the adapter itself does not change the
                    // count shown in tvSub.
                    ViewClickUtil.onClick(binding.tvStatus) {
                        listener?.onLikeClick(model)
                    }

                    ViewClickUtil.onClick(binding.llContent) {
                        when {
                            model.type == 2 -> {
                                listener?.onDetailClick(model)
                            }
                            else -> {
                                listener?.onCommentClick(model)
                            }
                        }
                    }

                    ViewClickUtil.onClick(holder.itemView) {
                        // onTextClick fires only when commentId is non-null; with a null id a tap
                        // on the row does nothing.
                        model.commentId?.let { text ->
                            listener?.onTextClick(text)
                        }
                    }
                }
            }
            holder is ReplyHolder -> {
                val binding = holder.binding
                if (isCommunity) {
                    val model = communityComments[position]
                    binding.tvName.text = model.content
                    // replyList decides how the quoted text is built. No users means replyContent
                    // alone. One user puts that user's nickname before it. Two or more users put
                    // the first two into a formatted string and ignore the rest.
                    val replyList = model.replyUsers
                    binding.tvReplyTo.apply {
                        // Reset to visible first, because a recycled view may have been hidden by
                        // an earlier row that had no quote.
                        visibility = View.VISIBLE
                        // With no reply users, the quote falls back to replyContent and is hidden
                        // when that is null or empty.
                        if (replyList.isNullOrEmpty()) {
                            val temp = model.replyContent
                            if (temp.isNullOrEmpty()) {
                                visibility = View.GONE
                            } else {
                                text = temp
                            }
                        } else if (replyList.size == 1) {
                            // A null nickname appears as the text null, while the span length
                            // falls back to 0. Example: nickname Ann and content hi give "Ann:
                            // hi", with the typeface span over characters 0 to 3.
                            val usernameA = replyList[0].nickName
                            val temp = SpannableString(
                                "$usernameA: ${model.replyContent}"
                            )
                            temp.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            text = temp
                        } else {
                            val usernameA = replyList[0].nickName
                            val usernameB = replyList[1].nickName
                            // The format resource receives both nicknames. The first span assumes
                            // the result starts with the first name, and the second span assumes
                            // it ends with the second name.
                            val temp = holder.itemView.context.getString(
                                2131952713, usernameA, usernameB
                            )
                            val text = SpannableString(
                                "$temp: ${model.replyContent}"
                            )
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // Covers as many trailing characters of temp as usernameB has. With
                            // temp 11 characters long and usernameB Bo, the span runs from 9 to
                            // 11. temp is a prefix of the final text, so these offsets hold there
                            // too.
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                temp.length - (usernameB?.length ?: 0),
                                temp.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // setText is called explicitly because inside apply the local val text
                            // shadows the TextView's text property.
                            setText(text)
                        }
                    }
                    loadCover(
                        binding.ivCover, AvatarUtil.getCoverUrl(
                            model.post.cover,
                            model.post.coverKey
                        )
                    )
                    binding.tvAuthor.text = model.post.title
                    binding.tvLabel.text = model.post.label
                    // The reply layout uses tvReplyUpdate and tvReplySub where the comment layout
                    // uses tvUpdate and tvSub.
                    binding.tvReplyUpdate.text = dateFormat.format(Date(model.time))
                    binding.tvStatus.visibility = View.GONE
                    binding.tvReplySub.text = TimeUtil.format(model.count)

                    ViewClickUtil.onClick(binding.llContent) {
                        listener?.onUserClick(model.post.id)
                    }

                    ViewClickUtil.onClick(holder.itemView) {
                        // The comment row passes its own id, but the reply row passes commentId
                        // along with the post id.
                        listener?.onReplyClick(model.post.id, model.commentId)
                    }
                } else {
                    val model = userComments[position]
                    binding.tvName.text = model.content
                    val replyList = model.replyUsers
                    binding.tvReplyTo.apply {
                        visibility = View.VISIBLE
                        // Unlike the community branch, the quote stays visible here even when
                        // replyContent is null or empty.
                        if (replyList.isNullOrEmpty()) {
                            val temp = model.replyContent
                            text = temp
                        } else if (replyList.size == 1) {
                            val usernameA = replyList[0].nickName
                            val temp = SpannableString(
                                "$usernameA: ${model.replyContent}"
                            )
                            temp.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            text = temp
                        } else {
                            val usernameA = replyList[0].nickName
                            val usernameB = replyList[1].nickName
                            val temp = holder.itemView.context.getString(
                                2131952713, usernameA, usernameB
                            )
                            val text = SpannableString(
                                "$temp: ${model.replyContent}"
                            )
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                temp.length - (usernameB?.length ?: 0),
                                temp.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            setText(text)
                        }
                    }
                    loadCover(binding.ivCover, model.cover)
                    binding.tvAuthor.text = if (model.type == 2) {
                        model.title
                    } else {
                        model.bookName
                    }
                    binding.tvLabel.text = model.label
                    binding.tvReplyUpdate.text = dateFormat.format(Date(model.time))
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvReplySub.text = TimeUtil.format(model.count)

                    ViewClickUtil.onClick(binding.tvStatus) {
                        listener?.onLikeClick(model)
                    }

                    ViewClickUtil.onClick(binding.llContent) {
                        when {
                            model.type == 2 -> {
                                listener?.onDetailClick(model)
                            }
                            else -> {
                                listener?.onCommentClick(model)
                            }
                        }
                    }

                    ViewClickUtil.onClick(holder.itemView) {
                        // The row tap forwards replyId here, where the user comment row forwards
                        // commentId. A null replyId makes the tap do nothing.
                        model.replyId?.let { text ->
                            listener?.onTextClick(text)
                        }
                    }
                }
            }

            holder is ReplyToMeHolder -> {
                val binding = holder.binding
                if (isCommunity) {
                    val model = communityComments[position]
                    DensityUtil.dp2px(holder.itemView.context, 36f)
                    ImageLoader.loadImage(binding.ivAvatar, model.user.cover, false)
                    // The status icon resource comes from UserStatusUtil for the author's status
                    // value.
                    binding.ivStatus.setImageResource(
                        UserStatusUtil.getIconRes(model.user.status)
                    )
                    val nick = model.user.nickName
                    binding.tvNickname.apply {
                        text = nick
                        // The nickname's end drawable depends on the author's type and VIP flag;
                        // see setStatusIcon.
                        setStatusIcon(model.user.type, this, model.user.isVip)
                    }
                    // tvContentTo holds this row's own text, while tvReplyTo below holds the text
                    // it quotes.
                    binding.tvContentTo.text = model.content

                    val replyList = model.replyUsers
                    binding.tvReplyTo.apply {
                        visibility = View.VISIBLE
                        if (replyList.isNullOrEmpty()) {
                            val temp = model.replyContent
                            if (temp.isNullOrEmpty()) {
                                visibility = View.GONE
                            } else {
                                text = temp
                            }
                        } else if (replyList.size == 1) {
                            val usernameA = replyList[0].nickName
                            val temp = SpannableString(
                                "$usernameA: ${model.replyContent}"
                            )
                            temp.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            text = temp
                        } else {
                            val usernameA = replyList[0].nickName
                            val usernameB = replyList[1].nickName
                            val temp = holder.itemView.context.getString(
                                2131952713, usernameA, usernameB
                            )
                            val text = SpannableString(
                                "$temp: ${model.replyContent}"
                            )
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                temp.length - (usernameB?.length ?: 0),
                                temp.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            setText(text)
                        }
                    }
                    loadCover(
                        binding.ivCover, AvatarUtil.getCoverUrl(
                            model.post.cover,
                            model.post.coverKey
                        )
                    )
                    binding.tvLabel.text = model.post.label
                    binding.tvAuthorContent.text = model.post.title
                    binding.tvReplyToUpdate.text = dateFormat.format(Date(model.time))
                    binding.tvReplyToSub.text = TimeUtil.format(model.count)
                    // The status view is hidden in both reply-to-me branches, including the user
                    // branch, which differs from the other user layouts.
                    binding.tvStatusContent.visibility = View.GONE

                    // The post area reports the post id. The quoted block hands the whole
                    // community model to onCommunityCommentClick. Both the avatar and the nickname
                    // report the author's type and id.
                    ViewClickUtil.onClick(binding.clContent) {
                        listener?.onUserClick(model.post.id)
                    }

                    ViewClickUtil.onClick(binding.llContentTo) {
                        listener?.onCommunityCommentClick(model)
                    }

                    ViewClickUtil.onClick(binding.ivAvatar) {
                        listener?.onAvatarClick(model.user.type, model.user.userId)
                    }

                    ViewClickUtil.onClick(binding.tvNickname) {
                        listener?.onAvatarClick(model.user.type, model.user.userId)
                    }

                    ViewClickUtil.onClick(holder.itemView) {
                        listener?.onReplyClick(
                            model.post.id,
                            model.commentId
                        )
                    }
                } else {
                    val model = userComments[position]
                    DensityUtil.dp2px(holder.itemView.context, 36f)
                    // User rows keep the author's fields flat on the model (userCover, userStatus,
                    // nickName, userType, isVip) rather than on a nested user object.
                    ImageLoader.loadImage(binding.ivAvatar, model.userCover, false)
                    binding.ivStatus.setImageResource(
                        UserStatusUtil.getIconRes(model.userStatus)
                    )
                    val nick = model.nickName
                    binding.tvNickname.apply {
                        text = nick
                        setStatusIcon(model.userType, this, model.isVip)
                    }
                    binding.tvContentTo.text = model.content

                    val replyList = model.replyUsers
                    binding.tvReplyTo.apply {
                        visibility = View.VISIBLE
                        if (replyList.isNullOrEmpty()) {
                            val temp = model.replyContent
                            text = temp
                        } else if (replyList.size == 1) {
                            val usernameA = replyList[0].nickName
                            val temp = SpannableString(
                                "$usernameA: ${model.replyContent}"
                            )
                            temp.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            text = temp
                        } else {
                            val usernameA = replyList[0].nickName
                            val usernameB = replyList[1].nickName
                            val temp = holder.itemView.context.getString(
                                2131952713, usernameA, usernameB
                            )
                            val text = SpannableString(
                                "$temp: ${model.replyContent}"
                            )
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                0,
                                usernameA?.length ?: 0,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            text.setSpan(
                                TypefaceSpan(
                                    FontUtil.getTypeface(
                                        holder.itemView.context,
                                        1
                                    )
                                ),
                                temp.length - (usernameB?.length ?: 0),
                                temp.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            setText(text)
                        }
                    }
                    loadCover(binding.ivCover, model.cover)
                    binding.tvAuthorContent.text = if (model.type == 2) {
                        model.title
                    } else {
                        model.bookName
                    }
                    binding.tvLabel.text = model.label
                    binding.tvReplyToUpdate.text = dateFormat.format(Date(model.time))
                    binding.tvReplyToSub.text = TimeUtil.format(model.count)
                    binding.tvStatusContent.visibility = View.GONE

                    ViewClickUtil.onClick(binding.clContent) {
                        when {
                            model.type == 2 -> {
                                listener?.onDetailClick(model)
                            }
                            else -> {
                                listener?.onCommentClick(model)
                            }
                        }
                    }

                    ViewClickUtil.onClick(binding.llContentTo) {
                        // Passes the position captured at bind time along with the model, so the
                        // listener gets the index this row had when it was last bound.
                        listener?.onReplyToMeClick(position, model)
                    }

                    ViewClickUtil.onClick(binding.ivAvatar) {
                        // A null userId is sent as an empty string because onAvatarClick takes a
                        // non-null String.
                        listener?.onAvatarClick(model.userType, model.userId ?: "")
                    }

                    ViewClickUtil.onClick(binding.tvNickname) {
                        listener?.onAvatarClick(model.userType, model.userId ?: "")
                    }

                    ViewClickUtil.onClick(holder.itemView) {
                        model.replyId?.let { text ->
                            listener?.onTextClick(text)
                        }
                    }
                }
            }

            // Renders the loading or error state. The retry callback calls onRetry before setting
            // retried, so the listener still sees the previous retried value.
            holder is StatusHolder -> {
                NetworkErrorUtil.showError(
                    holder.binding, errorCode, errorMessage,
                    hasError, retried
                ) {
                    listener?.onRetry()
                    retried = true
                }
            }
        }
    }

    /**
     * With an empty active list this returns 1 for the loading row, 1 for the private row when
     * isLoaded is false, and 0 otherwise. For example, not loading, loaded and no data gives an
     * empty list. Non-empty data uses the base count.
     */
    override fun getItemCount(): Int {
        if (getDataCount() == 0) {
            if (isLoading) {
                return 1
            }

            if (!isLoaded) {
                return 1
            }
            return 0
        }
        return super.getItemCount()
    }

    /**
     * Mirrors getItemCount with the checks in the same order, so isLoading wins when both apply.
     * TYPE_LOADING has no branch of its own in onCreateHolder and ends up as a StatusHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            if (isLoading) {
                return TYPE_LOADING
            }

            if (!isLoaded) {
                return TYPE_PRIVATE
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Maps each view type to a holder; any type not listed, TYPE_LOADING included, becomes a
     * StatusHolder.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == TYPE_COMMENT -> {
                CommentHolder(
                    CommentItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            viewType == TYPE_REPLY -> {
                ReplyHolder(
                    ReplyItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            viewType == TYPE_REPLY_TO -> {
                ReplyToMeHolder(
                    ReplyToMeItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            viewType == TYPE_PRIVATE -> {
                // The private row is a plain inflated layout with no binding, so onBindHolder has
                // no branch for it and leaves it as inflated.
                ProfilePrivateViewHolder(
                    LayoutInflater.from(parent.context).inflate(2131558854, parent, false)
                )
            }
            else -> StatusHolder(
                StatusItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    /**
     * Receives every row tap. Each call goes through the nullable listener field, so with no
     * listener set the taps do nothing.
     */
    interface OnActionListener {
        fun onTextClick(text: String)
        fun onReplyToMeClick(position: Int, comment: ModelUserComment)
        fun onCommunityCommentClick(comment: ModelCommunityComment)
        /**
         * Community rows pass the post id first, then either the comment's id or its commentId.
         */
        fun onReplyClick(commentId: Long, replyId: Long)
        fun onUserClick(userId: Long)
        fun onAvatarClick(type: Int, personId: String)
        fun onDetailClick(comment: ModelUserComment)
        fun onCommentClick(comment: ModelUserComment)
        fun onLikeClick(comment: ModelUserComment)
        fun onRetry()
    }

    /**
     * Each holder keeps only its binding, which lets onBindHolder reach the views after matching
     * on the holder's class.
     */
    class CommentHolder(val binding: CommentItemBinding) : RecyclerView.ViewHolder(binding.root)

    class ReplyHolder(val binding: ReplyItemBinding) : RecyclerView.ViewHolder(binding.root)

    class ReplyToMeHolder(val binding: ReplyToMeItemBinding) : RecyclerView.ViewHolder(binding.root)

    class StatusHolder(val binding: StatusItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Loads a cover image, passing true as the loader's third argument where avatar loads pass
         * false.
         */
        private fun loadCover(view: SimpleDraweeView, url: String?) {
            DensityUtil.dp2px(view.context, 72f)
            ImageLoader.loadImage(
                view, url,
                true
            )
        }

        /**
         * Sets only the end compound drawable and clears start, top and bottom. Types 2 and 3 each
         * have a highlighted and a plain icon. Any other type shows an icon only when highlighted,
         * because a resource id of 0 means no drawable.
         */
        private fun setStatusIcon(type: Int, view: CustomTextView, highlighted: Boolean) {
            when (type) {
                2 -> {
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        if (highlighted) 2131232907 else 2131231675, 0
                    )
                }
                3 -> {
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        if (highlighted) 2131232909 else 2131231856, 0
                    )
                }
                else -> {
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        if (highlighted) 2131231813 else 0, 0
                    )
                }
            }
        }

        /**
         * Types 0 to 2 come from getContentType for data rows; 3 and 4 are used only for the
         * single row shown when the active list is empty.
         */
        private const val TYPE_COMMENT = 0
        private const val TYPE_REPLY = 1
        private const val TYPE_REPLY_TO = 2
        private const val TYPE_PRIVATE = 3
        private const val TYPE_LOADING = 4
    }
}
