/*
 * Supplies the rows of a post's comment list: the post's header comment with its sort tabs at
 * position 0, one row per entry of comments after it, and a status row that shows loading, load
 * failed or empty while comments is empty. Clicks change local state first, by flipping like state
 * or removing rows, and then report through OnCommentActionListener so the host can act on them.
 * Sort-tab clicks and the retry button set loading back to true and call onReload, and no code
 * here sets loading to false again, so the status row stays on loading until outside code changes
 * loading or loadFailed. One report popup is built on the first report click and reused by every
 * comment row.
 */
package com.elnonix.manga.community.activities.post

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.databinding.ItemCommentLoadFailedBinding
import databinding.PopupUgcReportBinding
import com.elnonix.manga.R
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.community.view.UserLabelUtils
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.BaseMoreAdapter.LoadingViewHolder
import android.text.style.TypefaceSpan
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.community.databinding.ItemPostCommentHeaderBinding
import com.elnonix.manga.community.databinding.ItemPostDetailCommentBinding
import image.CoverUrlBuilder
import unnamed.FontHelper as FontUtils

class PostCommentAdapter : BaseMoreAdapter() {
    companion object {
        const val TYPE_HEADER = 0
    }

    /**
     * While this is null getDataCount returns 0, so no header or comment rows are counted even
     * when comments holds entries.
     */
    var headerComment: ModelCommentDetail? = null
    /**
     * The entry at index i is drawn at adapter position i + 1, because position 0 is the header.
     */
    val comments = arrayListOf<ModelCommentDetail>()

    // 1: latest, 2: hottest
    var sortType = 2
    /**
     * Read by getItemViewType only while comments is empty; it is checked before loadFailed, so
     * when both are true the loading row wins.
     */
    var loading = true
    var loadFailed = false
    /**
     * Every callback is invoked with a safe call, so with no listener set, clicks still change
     * local state but nothing is reported.
     */
    var listener: OnCommentActionListener? = null
    /**
     * Shared by all comment rows: built on the first report click and then only rebound and shown
     * again, together with reportPopupBinding.
     */
    var reportPopup: PopupWindow? = null
    var reportPopupBinding: PopupUgcReportBinding? = null

    private val headerHeight =
        DensityUtil.dp2px(BaseApp.getApp(), 36f)

    /**
     * The extra 1 is the header row; for example, 3 comments give 4 content rows.
     */
    override fun getDataCount(): Int {
        return if (headerComment == null)
            0
        else
            comments.size + 1
    }

    /**
     * Every position other than 0 is treated as a comment row, with view type 1.
     */
    override fun getContentItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            1
        }
    }

    // 2: loading, 3: load failed, 4: empty
    override fun getItemViewType(position: Int): Int {
        // The override applies only to the last position and only while comments is empty; for
        // example, with no comments, loading false and loadFailed true, the last row gets type 3.
        return if (position == itemCount - 1 && comments.isEmpty()) {
            if (loading) {
                2
            } else if (loadFailed) {
                3
            } else {
                4
            }
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Type 4, and any other type not matched below, gets the empty view holder.
     */
    override fun createContentViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            2 -> {
                LoadingViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_comment_loading, parent, false)
                )
            }
            3 -> {
                LoadFailedViewHolder(
                    ItemCommentLoadFailedBinding.inflate(
                        LayoutInflater.from(parent.context), parent,
                        false
                    )
                )
            }
            TYPE_HEADER -> {
                HeaderViewHolder(
                    ItemPostCommentHeaderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ),
                        parent,
                        false
                    )
                )
            }
            1 -> {
                CommentViewHolder(
                    ItemPostDetailCommentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_comment_empty, parent, false)
                ).apply {
                    // Forces a wrap-content height with 48dp of top and bottom padding, whatever
                    // height the inflated layout declares.
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    val padding = DensityUtil.dp2px(itemView.context, 48f)
                    ViewCompat.setPaddingRelative(itemView, 0, padding, 0, padding)
                }
            }
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // With no header comment the header row binds nothing.
            headerComment?.run {
                holder.binding.apply {
                    ImageLoader.loadImage(ivAvatar, CoverUrlBuilder.build(user.cover, user.coverType), true)
                    tvName.text = user.nickName
                    UserLabelUtils.setUserLabel(user.type, tvName, user.isVip)
                    ViewClickHelper.bind(ivAvatar) {
                        // Each click fetches the UserViewModel from the app-wide store; anyone not
                        // logged in is sent to LoginActivity and no listener call is made.
                        val userModel = ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                        ).get(UserViewModel::class.java)
                        if (!userModel.isLogin()) {
                            LoginActivity.start(it.context)
                            return@bind
                        }
                        listener?.onUserClick(user.type, user.userId)
                        listener?.onClick()
                    }
                    ViewClickHelper.bind(tvName) {
                        val userModel = ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                        ).get(UserViewModel::class.java)
                        if (!userModel.isLogin()) {
                            LoginActivity.start(it.context)
                            return@bind
                        }
                        listener?.onUserClick(user.type, user.userId)
                        listener?.onClick()
                    }
                    tvTime.text = FormatUtils.formatTime(timestamp)
                    tvComment.text = content

                    tvPraise.isSelected = isLike
                    tvPraise.text = FormatUtils.formatCount(likeCount)
                    ViewClickHelper.bind(tvPraise) {
                        val userModel = ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                        ).get(UserViewModel::class.java)
                        if (!userModel.isLogin()) {
                            LoginActivity.start(holder.itemView.context)
                            return@bind
                        }
                        // When offline, only a toast is shown, and neither the model, the view nor
                        // the listener is touched.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.show(
                                R.string.error_no_network
                            )
                            return@bind
                        }
                        // The model is changed in place and the clicked view is updated directly
                        // without notifying the adapter, so a later rebind of this row shows the
                        // same new state.
                        isLike = !isLike
                        if (isLike) {
                            likeCount++
                        } else {
                            likeCount--
                        }
                        it.isSelected = isLike
                        it.text = FormatUtils.formatCount(likeCount)
                        listener?.onPraise(
                            it,
                            id,
                            isLike,
                            user.userId
                        )
                        listener?.onClick()
                    }

                    // Tab selection is taken from sortType on every bind, so it survives recycling
                    // of the header row.
                    val isSortNew = sortType == 1
                    tvCommentLatest.isSelected = isSortNew
                    val isSortHot = sortType == 2
                    tvCommentHottest.isSelected = isSortHot
                    ViewClickHelper.bind(tvCommentLatest) {
                        tvCommentLatest.isSelected = true
                        tvCommentHottest.isSelected = false
                        // resetComments does not read sortType, but sortType has to be set before
                        // onReload, so the reload that follows sees the newly chosen order.
                        resetComments()
                        sortType = 1
                        listener?.onReload()
                        listener?.onClick()
                    }
                    ViewClickHelper.bind(tvCommentHottest) {
                        tvCommentLatest.isSelected = false
                        tvCommentHottest.isSelected = true
                        resetComments()
                        sortType = 2
                        listener?.onReload()
                        listener?.onClick()
                    }
                    ViewClickHelper.bind(llComment) {
                        // Passes the position from bind time, which is 0 for the header row.
                        listener?.onReplyClick(this@run, position)
                    }
                }
            }
        } else if (holder is CommentViewHolder) {
            // Subtracts 1 to skip the header.
            comments[position - 1].run {
                holder.binding.apply {
                    ImageLoader.loadImage(ivAvatar, CoverUrlBuilder.build(user.cover, user.coverType), true)
                    tvName.text = user.nickName
                    UserLabelUtils.setUserLabel(user.type, tvName, user.isVip)
                    ViewClickHelper.bind(ivAvatar) {
                        val userModel = ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                        ).get(UserViewModel::class.java)
                        if (!userModel.isLogin()) {
                            LoginActivity.start(holder.itemView.context)
                            return@bind
                        }
                        listener?.onUserClick(user.type, user.userId)
                        listener?.onClick()
                    }
                    ViewClickHelper.bind(tvName) {
                        val userModel = ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                        ).get(UserViewModel::class.java)
                        if (!userModel.isLogin()) {
                            LoginActivity.start(holder.itemView.context)
                            return@bind
                        }
                        listener?.onUserClick(user.type, user.userId)
                        listener?.onClick()
                    }

                    tvTime.text = FormatUtils.formatTime(timestamp)
                    tvPraise.isSelected = isLike
                    tvPraise.text = FormatUtils.formatCount(likeCount)
                    ViewClickHelper.bind(tvPraise) {
                        val userModel = ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                        ).get(UserViewModel::class.java)
                        if (!userModel.isLogin()) {
                            LoginActivity.start(holder.itemView.context)
                            return@bind
                        }
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.show(
                                R.string.error_no_network
                            )
                            return@bind
                        }
                        isLike = !isLike
                        if (isLike) {
                            likeCount++
                        } else {
                            likeCount--
                        }
                        it.isSelected = isLike
                        it.text = FormatUtils.formatCount(likeCount)
                        listener?.onPraise(
                            it,
                            id,
                            isLike,
                            user.userId
                        )
                        listener?.onClick()
                    }

                    // The popup is prepared for whichever comment row was clicked, and the row is
                    // found again later through the captured adapterPos.
                    ViewClickHelper.bind(ivReport) {
                        val userModel = ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                        ).get(UserViewModel::class.java)
                        if (!userModel.isLogin()) {
                            LoginActivity.start(holder.itemView.context)
                            return@bind
                        }
                        // Captured when the report icon is clicked; the remove actions below use
                        // it as the row to drop.
                        val adapterPos = holder.adapterPosition
                        val detail = this@run
                        // The popup is 224dp wide and wraps its height; it is focusable, touchable
                        // and dismissed by outside touches.
                        if (reportPopup == null) {
                            val context = it.context
                            val popupView = View.inflate(
                                context,
                                R.layout.popup_ugc_report, null
                            )
                            reportPopupBinding = PopupUgcReportBinding.bind(popupView)
                            val width = DensityUtil.dp2px(context, 224f)
                            reportPopup = PopupWindow(
                                popupView, width,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT, true
                            )

                            reportPopup?.isTouchable = true
                            reportPopup?.isOutsideTouchable = true
                            // Gives the popup an empty, non-null background drawable.
                            reportPopup?.setBackgroundDrawable(
                                BitmapDrawable(
                                    context.resources,
                                    null as Bitmap?
                                )
                            )
                            reportPopup?.setOnDismissListener { }
                        }

                        // The menu is reconfigured and its click handlers are rebound on every
                        // report click, so they act on the detail and adapterPos of the comment
                        // clicked last.
                        reportPopupBinding?.run {
                            val currentUserId = ViewModelProvider(
                                AppViewModelStore.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                            ).get(UserViewModel::class.java).getUserId()
                            // On the viewer's own comment only the delete entry is shown; on
                            // anyone else's, delete is hidden and every report, block and cancel
                            // entry is shown.
                            if (detail.user.userId == currentUserId) {
                                tvDeleteComment.visibility = View.VISIBLE
                                tvReportReplyDelete.visibility = View.GONE
                                tvReportReply.visibility = View.GONE
                                tvReportPost.visibility = View.GONE
                                tvReportTitle.visibility = View.GONE
                                tvReportUser.visibility = View.GONE
                                tvReportCancel.visibility = View.GONE
                                tvReportComment.visibility = View.GONE
                            } else {
                                tvDeleteComment.visibility = View.GONE
                                tvReportReplyDelete.visibility = View.VISIBLE
                                tvReportReply.visibility = View.VISIBLE
                                tvReportPost.visibility = View.VISIBLE
                                tvReportTitle.visibility = View.VISIBLE
                                tvReportUser.visibility = View.VISIBLE
                                tvReportCancel.visibility = View.VISIBLE
                                tvReportComment.visibility = View.VISIBLE
                            }
                            ViewClickHelper.bind(tvReportCancel) {
                                reportPopup?.let { popup ->
                                    ViewClickHelper.dismissPopup(popup)
                                }
                            }
                            ViewClickHelper.bind(tvDeleteComment) {
                                reportPopup?.let { popup ->
                                    ViewClickHelper.dismissPopup(popup)
                                }
                                listener?.onDeleteComment(detail)
                            }
                            ViewClickHelper.bind(tvReportReplyDelete) {
                                // A blank author id skips the block callback, but the popup is
                                // still dismissed and the row handling below still runs.
                                if (detail.user.userId.isNotBlank()) {
                                    listener?.onBlockUser(detail.user.userId)
                                }
                                reportPopup?.let { popup ->
                                    ViewClickHelper.dismissPopup(popup)
                                }
                                // When the blocked author is also the header comment's author, the
                                // row is kept and onOwnCommentClick is called; otherwise only this
                                // row is removed locally.
                                val isPostNote =
                                    headerComment?.user?.userId == detail.user.userId

                                if (isPostNote) {
                                    listener?.onOwnCommentClick()
                                } else {
                                    // Maps the adapter position back to a list index; for example,
                                    // adapterPos 3 removes comments[2].
                                    comments.removeAt(adapterPos - 1)
                                    notifyItemRemoved(adapterPos)
                                }
                            }
                            ViewClickHelper.bind(tvReportPost) {
                                // The delete callback is sent only for a positive id, but the row
                                // is removed locally in either case.
                                if (detail.id > 0) {
                                    listener?.onDeleteCommentById(detail.id.toString())
                                }
                                reportPopup?.let { popup ->
                                    ViewClickHelper.dismissPopup(popup)
                                }
                                comments.removeAt(adapterPos - 1)
                                notifyItemRemoved(adapterPos)
                            }
                            ViewClickHelper.bind(tvReportUser) {
                                reportPopup?.let { popup ->
                                    ViewClickHelper.dismissPopup(popup)
                                }
                                listener?.onReport(
                                    detail.id,
                                    detail.user.userId,
                                    detail.user.nickName ?: ""
                                )
                            }
                            ViewClickHelper.bind(tvReportComment) {
                                reportPopup?.let { popup ->
                                    ViewClickHelper.dismissPopup(popup)
                                }
                                listener?.onReport(
                                    detail.id,
                                    detail.user.userId,
                                    detail.user.nickName ?: ""
                                )
                            }
                        }

                        reportPopup?.let { popup ->
                            DensityUtil.showAsDropDown(it, popup)
                        }
                        listener?.onClick()
                    }

                    // Type 1 shows the content as it is; any other value, including null, gets the
                    // "@name:" prefix.
                    if (type == null || type != 1) {
                        // Replies are shown as "@name:content". The gray colour and typeface cover
                        // toNickName.length + 1 characters, the "@" and the name but not the colon.
                        // For toNickName "Ann" and content "hi" the text is "@Ann:hi" and the span
                        // covers "@Ann".
                        val spanContent =
                            SpannableString("@${toNickName ?: ""}:$content")
                        // With a null toNickName the text becomes "@:content" and the span length
                        // is 0 + 1, so only the "@" is coloured.
                        spanContent.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    R.color.gray_aeae
                                )
                            ),
                            0,
                            (toNickName?.length ?: 0) + 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        spanContent.setSpan(
                            TypefaceSpan(
                                FontUtils.getTypeface(
                                    holder.itemView.context,
                                    1
                                )
                            ),
                            0,
                            (toNickName?.length ?: 0) + 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        tvComment.text = spanContent
                    } else {
                        tvComment.text = content
                    }

                    ViewClickHelper.bind(holder.itemView) {
                        // Unlike the header, this reads the holder's position at click time, so it
                        // stays correct after rows above have been removed.
                        listener?.onReplyClick(this@run, holder.adapterPosition)
                    }
                }
            }
        } else if (holder is LoadFailedViewHolder) {
            // Retry sets loading and clears loadFailed, so rebinding this position turns it into
            // the loading row before onReload asks for data.
            val refresh = holder.binding.tvEmptyRefresh
            ViewClickHelper.bind(refresh) {
                loading = true
                loadFailed = false
                notifyItemChanged(position)
                listener?.onReload()
                listener?.onClick()
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A "praise" payload on the header refreshes only the like state and count, without
        // rebinding the whole header; if headerComment is null it falls through to a full bind.
        if (payloads.isNotEmpty() && payloads[0] == "praise" && position == 0 && holder is HeaderViewHolder) {
            headerComment?.run {
                holder.binding.apply {
                    tvPraise.isSelected = isLike
                    tvPraise.text = FormatUtils.formatCount(likeCount)
                }
                return
            }
        }

        // Every other case, including an empty payload list, goes to the base class.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Empties the list and puts the status row back into loading; the caller then sets the sort
     * order and calls onReload.
     */
    fun resetComments() {
        loading = true
        if (comments.isEmpty()) {
            // With no comments there are no rows to remove, and only the status row needs to
            // redraw as loading.
            notifyItemChanged(itemCount - 1)
        } else {
            val oldSize = comments.size
            comments.clear()
            // Removal starts at position 1 to keep the header; for example, 5 comments remove
            // positions 1 to 5, and the last row then redraws as loading because comments is now
            // empty.
            notifyItemRangeRemoved(1, oldSize)
            notifyItemChanged(itemCount - 1)
        }

        // Resets the base adapter's load mode.
        setLoadMode(LOAD_MODE_NONE)
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class CommentViewHolder(val binding: ItemPostDetailCommentBinding) :
        RecyclerView.ViewHolder(binding.root)

    class LoadFailedViewHolder(val binding: ItemCommentLoadFailedBinding) :
        RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(val binding: ItemPostCommentHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * onClick follows user clicks, praise, sort changes, the report icon and retry, but not reply
     * clicks or popup menu actions.
     */
    interface OnCommentActionListener {
        fun onUserClick(type: Int, userId: String)
        fun onPraise(view: View, commentId: Long, isLike: Boolean, authorId: String)
        fun onReload()
        fun onReplyClick(detail: ModelCommentDetail, position: Int)
        fun onClick()
        fun onOwnCommentClick()
        fun onReport(commentId: Long, userId: String, userName: String)
        fun onDeleteCommentById(id: String)
        fun onDeleteComment(detail: ModelCommentDetail)
        fun onBlockUser(uid: String)
    }
}
