/*
 * Shows the user's own comments, or replies to them, for either comic comments or community
 * comments, and lets them answer one inline. Two tab views set the view model's isCommunity flag
 * and a drop-down popup toggles its replyToMe flag. Every reload goes through refresh, which calls
 * loadData; results come back on the data or communityComment LiveData and are pushed into the one
 * shared adapter. Tapping reply on an item stores that item's id and position in fields that
 * comment() later sends through the view model. The result comes back on commentResult, and on
 * success the list reloads with replyToMe reset.
 */
package com.elnonix.manga.fragments.interaction

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.activities.comment.CommentDetailActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.activities.setting.MyCommentsActivity
import com.elnonix.manga.activities.setting.MyCommentsWithoutCommunityActivity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.community.activities.post.PostCommentActivity
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ActivityNavigator
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.config.AccountSettings
import lib.app.core.common.config.PathConfigMode1
import lib.app.core.common.config.PathConfigMode2
import lib.app.core.common.config.PathConfigMode3
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import lib.app.core.model.comment.ComicsComment
import lib.app.core.model.comment.CommunityComment
import unnamed.SkeletonConfig

class MyCommentsFragment : BaseFragment<FragmentMyCommentsBinding>() {
    /**
     * One adapter serves both tabs: setData and setCommunityData replace its list on a first page,
     * while addData and addCommunityData append further pages.
     */
    private val mAdapter = MyCommentsAdapter()
    /**
     * Kept as a field so the keyboard layout listener can scroll the stored reply position to the
     * top.
     */
    private var dataLayoutManager: LinearLayoutManager? = null
    /**
     * Option views inside the popup, assigned in initPopup; these are distinct from the binding's
     * tvComment label that opens the popup.
     */
    private var tvComment: TextView? = null
    private var tvReply: TextView? = null
    /**
     * Built lazily on the first showPopup and reused afterwards.
     */
    private var commentPopup: PopupWindow? = null

    var vm: MyCommentsViewModel? = null
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Target of a comic-comment reply, set by onReplyClick; comment() sends an empty string when
     * it is still null.
     */
    private var replyCommentId: String? = null
    private var replyCommentPos = 0

    /**
     * Target of a community reply. The type is 1 when the tapped comment's type is 0, and 2
     * otherwise.
     */
    private var replyCommunityCommentId = 0L
    private var replyCommunityCommentType = 0
    private var replyCommunityCommentPos = 0

    override fun init() {
        // NewInstanceFactory scopes the view model to this fragment, so it lives as long as the
        // fragment does.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(MyCommentsViewModel::class.java)
        binding?.apply {
            // With no context, none of the setup below runs, skeletonScreen stays null, and its
            // later show and hide calls do nothing.
            context?.let { ctx ->
                srlContainer.setColorSchemeColors(
                    ContextCompat.getColor(ctx, R.color.orange_ff5c00),
                    ContextCompat.getColor(ctx, R.color.blue_4285f4)
                )

                dataLayoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                rvContainer.layoutManager = dataLayoutManager
                rvContainer.adapter = mAdapter

                // With the community hidden, both tabs are hidden and only comic comments load.
                // Replies-to-me is on when the current region's unread reply count is positive: a
                // count of 3 gives true, 0 gives false.
                if (RegionHelper.isCommunityHidden()) {
                    tvCommunity.visibility = View.GONE
                    tvComics.visibility = View.GONE
                    vm?.isCommunity = false
                    vm?.replyToMe = when (RegionHelper.region()) {
                        1 -> PathConfigMode1.unreadReplyCount
                        2 -> PathConfigMode2.unreadReplyCount
                        3 -> PathConfigMode3.unreadReplyCount
                        else -> AccountSettings.unreadReplyCount
                    } > 0
                } else {
                    // Unread replies open the comics tab in replies-to-me mode; otherwise the
                    // community tab is selected and replyToMe keeps whatever value the view model
                    // already holds.
                    if (when (RegionHelper.region()) {
                            1 -> PathConfigMode1.unreadReplyCount
                            2 -> PathConfigMode2.unreadReplyCount
                            3 -> PathConfigMode3.unreadReplyCount
                            else -> AccountSettings.unreadReplyCount
                        } > 0) {
                        tvCommunity.isSelected = false
                        tvComics.isSelected = true
                        vm?.replyToMe = true
                        vm?.isCommunity = false
                    } else {
                        tvCommunity.isSelected = true
                        tvComics.isSelected = false
                        vm?.isCommunity = true
                    }
                }
                // Inside apply this is the binding's label, which names the current mode and opens
                // the popup.
                tvComment.text = getString(if (vm?.replyToMe == true) R.string.reply_to_me else R.string.comment_self)

                // The skeleton placeholder wraps the same list and adapter and uses its own item
                // layout.
                val skeletonBuilder = SkeletonConfig(rvContainer)
                skeletonBuilder.adapter = mAdapter
                skeletonBuilder.itemLayoutRes = R.layout.item_layout_my_comment_skeleton
                skeletonScreen = SkeletonScreen(skeletonBuilder)
            }
        }
    }

    override fun afterInit() {
        super.afterInit()
        // Taken from the app-wide store, so the login status seen here is shared with other
        // screens.
        val vmUser =
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
        // isRefresh separates a first page from a further page. A failed first page shows the
        // adapter's error state and a toast, while a failed further page only changes the load
        // mode.
        vm?.data?.observe(this) { data ->
            if (data.isRefresh) {
                skeletonScreen?.hide()
                if (data.isSuccess()) {
                    loadComicsCommentComplete(data.list, data.loadMode)
                } else {
                    loadFail(data.code, data.msg, data.isNetworkError)
                    ToastUtils.showMessage(data.msg)
                }
            } else {
                if (data.isSuccess()) {
                    readMoreComicsCommentComplete(data.list, data.loadMode)
                } else {
                    readMoreFail()
                }
            }
        }
        vm?.communityComment?.observe(this) { data ->
            if (data.isRefresh) {
                skeletonScreen?.hide()
                if (data.isSuccess()) {
                    loadCommunityCommentComplete(data.list, data.loadMode)
                } else {
                    loadFail(data.code, data.msg, data.isNetworkError)
                    ToastUtils.showMessage(data.msg)
                }
            } else {
                if (data.isSuccess()) {
                    readMoreCommunityCommentComplete(data.list, data.loadMode)
                } else {
                    readMoreFail()
                }
            }
        }
        // A showProgress event comes first and a result event follows. Only code 1000 counts as
        // success; any other code shows the mute dialog when muteTime is positive. A non-blank
        // message is toasted either way.
        vm?.commentResult?.observe(this) {
            if (it.showProgress) {
                showProgress()
            } else {
                hideProgress()
                if (it.code == 1000) {
                    commentComicsSuccess()
                } else {
                    if (it.muteTime > 0) {
                        showMuteDialog(it.muteTime)
                    }
                }
                val errStr = it.msg
                if (!errStr.isNullOrBlank()) {
                    ToastUtils.showMessage(errStr)
                }
            }
        }

        // Each login status emission reloads the current list, with the skeleton only while the
        // adapter holds no items.
        vmUser.loginStatus.observe(this) {
            refresh(showSkeleton = mAdapter.itemCount == 0)
        }
    }

    override fun destroy() {

    }

    override fun setListener() {
        super.setListener()
        binding?.apply {
            tvComment.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                showPopup()
            })
            // Switching tabs leaves replyToMe unchanged; refresh is called without a skeleton, so
            // the swipe spinner shows instead.
            tvCommunity.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                binding?.tvCommunity?.isSelected = true
                binding?.tvComics?.isSelected = false
                vm?.isCommunity = true
                refresh()
            })
            tvComics.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                binding?.tvCommunity?.isSelected = false
                binding?.tvComics?.isSelected = true
                vm?.isCommunity = false
                refresh()
            })
            // Pull-to-refresh already shows its own spinner, so it calls loadData directly and
            // only clears the adapter's failure state.
            srlContainer.setOnRefreshListener {
                vm?.loadData()
                mAdapter.loadFail(false)
            }
        }
        // Further pages come back on the same LiveData with isRefresh false.
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                vm?.readMore()
            }
        })

        mAdapter.setOnItemClickListener(object : MyCommentsAdapter.OnItemClickListener {
            // Stores the target and its list position, puts the author's nickname in the hint,
            // shows the input bar and opens the keyboard. The keyboard listener then scrolls to
            // this position.
            override fun onReplyClick(position: Int, data: ComicsComment) {
                replyCommentId = data.commentId
                binding?.etCommentsReplyInput?.hint = getString(R.string.reply_to, data.nickName)
                binding?.llCommentsRect?.visibility = View.VISIBLE
                replyCommentPos = position
                NumberFormatter.showSoftInput(binding?.etCommentsReplyInput)
            }

            override fun onCommunityReplyClick(position: Int, data: CommunityComment) {
                replyCommunityCommentId = data.id
                if (data.type == 0) {
                    replyCommunityCommentType = 1
                } else {
                    replyCommunityCommentType = 2
                }

                binding?.etCommentsReplyInput?.hint =
                    getString(R.string.reply_to, data.user.nickName)
                binding?.llCommentsRect?.visibility = View.VISIBLE
                replyCommunityCommentPos = position
                NumberFormatter.showSoftInput(binding?.etCommentsReplyInput)
            }

            // The return inside let leaves onChapterClick entirely when mangaId is null. A missing
            // chapter id becomes 0 and a missing source becomes "0". The last argument is 11 in
            // replies-to-me mode and 10 otherwise.
            override fun onChapterClick(data: ComicsComment) {
                context?.let {
                    val chapterMangaId = data.mangaId ?: return
                    val chapterId = data.chapterId?.toInt() ?: 0
                    val chapterSource = data.chapterSource ?: "0"
                    ActivityNavigator.startActivity(this@MyCommentsFragment,
                        ComicsReaderActivity.newIntent(
                            it,
                            chapterMangaId,
                            chapterId,
                            chapterSource,
                            if (vm?.replyToMe == true) 11 else 10
                        )
                    )
                }
            }

            override fun onCommentDetailClick(data: ComicsComment) {
                context?.let { con ->
                    val mangaId = data.mangaId ?: return
                    // Opens the comic's detail screen with the same 11/10 source type as the
                    // chapter click.
                    DetailActivity.start(
                        con,
                        mangaId,
                        sourceType = if (vm?.replyToMe == true) 11 else 10,
                        sourceContent = ""
                    )
                }
            }

            override fun onDeleteClick(data: ComicsComment) {
                context?.let { con ->
                    val dialog = DialogHelper.createDialog(
                        con,
                        "",
                        con.getString(R.string.delete_comment),
                        con.getString(R.string.common_cancel),
                        con.getString(R.string.common_delete),
                        object : DialogHelper.DialogCallback {
                            override fun onConfirm() {
                                // The deletion type starts as the comment's own type.
                                var from = data.type
                                // comments that have replies are deleted with type 3
                                if (data.replyCount > 0) {
                                    from = 3
                                }
                                vm?.deleteComment(data, from)
                            }

                            override fun cancel() {

                            }
                        },
                        true
                    )
                    // The isShowing check avoids a second show, and any exception from showing is
                    // swallowed.
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {

                    }
                }
            }

            // The adapter's retry reloads with a skeleton, which refresh shows only when the list
            // is empty.
            override fun onRefresh() {
                refresh(showSkeleton = true)
            }

            override fun onItemClick(comicId: Long, commentId: Long) {
                context?.let { ctx ->
                    PostCommentActivity.start(ctx, comicId, commentId)
                }
            }

            override fun onUserClick(userId: String, position: Int) {
                context?.let {
                    PersonalDetailActivity.launch(it, userId, position)
                }
            }

            override fun onComicClick(comicId: Long) {
                context?.let { ctx ->
                    PostDetailActivity.start(ctx, comicId)
                }
            }

            override fun onContentClick(commentId: String) {
                context?.let {
                    val intent = Intent(it, CommentDetailActivity::class.java)
                    // The comment id travels under the "comment_id" extra.
                    intent.putExtra("comment_id", commentId)
                    ActivityNavigator.startActivity(this@MyCommentsFragment, intent)
                }
            }
        })

        binding?.etCommentsReplyInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The send button is marked selected for any non-empty text, including spaces
                // only; comment() rejects blank text separately.
                binding?.tvCommentsReplySend?.isSelected = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Touching the list hides the keyboard and the input bar; returning false lets the list
        // still handle the touch for scrolling.
        binding?.rvContainer?.setOnTouchListener { _, _ ->
            hideSoftInput()
            false
        }

        // the soft keyboard counts as shown once the visible frame shrinks by more than 100dp
        binding?.llCommentsRect?.viewTreeObserver?.addOnGlobalLayoutListener {
            val rootLayoutRect = Rect()
            binding?.llCommentsRect?.getWindowVisibleDisplayFrame(rootLayoutRect)
            // The gap is the root view height minus the bottom of the visible frame, so it is 0
            // when nothing covers the window.
            val verticalDiff = (binding?.llCommentsRect?.rootView?.height ?: 0) - rootLayoutRect.bottom

            // The keyboard threshold is 100dp converted to pixels and rounded by adding 0.5 before
            // truncating. At density 2.75 that is 275.5, so 275 px; a smaller gap counts as no
            // keyboard. While the keyboard is up, the list scrolls the current tab's reply position
            // to the top.
            if (verticalDiff > (100 * (context?.resources?.displayMetrics?.density ?: return@addOnGlobalLayoutListener) + 0.5f).toInt()) {
                dataLayoutManager?.scrollToPositionWithOffset(
                    if (vm?.isCommunity == true) replyCommunityCommentPos else replyCommentPos, 0
                )
                // Either host activity type has its notification hidden. Global layout listeners
                // run on every layout pass, so this repeats while the keyboard stays up.
                if (lifecycleActivity is MyCommentsActivity) {
                    (lifecycleActivity as? MyCommentsActivity)?.hideNotification()
                }
                if (lifecycleActivity is MyCommentsWithoutCommunityActivity) {
                    (lifecycleActivity as? MyCommentsWithoutCommunityActivity)?.hideNotification()
                }
            }
        }

        binding?.tvCommentsReplySend?.setOnClickListener(ClickListenerWrapper<ImageView> {
            comment()
        })
    }


    /**
     * Returns early until the view exists. With showSkeleton true but 5 items already loaded, the
     * spinner is used instead of the skeleton. The adapter's failure state is cleared before
     * loading.
     */
    private fun refresh(resetReplyToMe: Boolean = false, showSkeleton: Boolean = false) {
        if (!isViewCreated) {
            return
        }
        if (resetReplyToMe) {
            vm?.replyToMe = false
        }
        if (showSkeleton && mAdapter.getDataCount() <= 0) {
            skeletonScreen?.show()
        } else {
            binding?.srlContainer?.isRefreshing = true
        }
        mAdapter.loadFail(false)
        vm?.loadData()
    }

    /**
     * The label is set again here because a reload after a successful reply may have reset
     * replyToMe.
     */
    private fun loadComicsCommentComplete(list: List<ComicsComment>?, mode: Int) {
        binding?.tvComment?.text =
            getString(if (vm?.replyToMe == true) R.string.reply_to_me else R.string.comment_self)
        binding?.srlContainer?.isRefreshing = false
        val replyMe = vm?.replyToMe == true
        // Both mode flags travel with the list, so the adapter knows which mode the rows belong
        // to.
        mAdapter.setData(replyMe, vm?.isCommunity == true, list)
        mAdapter.setLoadMode(mode)
    }

    private fun loadCommunityCommentComplete(list: List<CommunityComment>?, mode: Int) {
        binding?.tvComment?.text =
            getString(if (vm?.replyToMe == true) R.string.reply_to_me else R.string.comment_self)
        binding?.srlContainer?.isRefreshing = false
        val replyMe = vm?.replyToMe == true
        mAdapter.setCommunityData(replyMe, vm?.isCommunity == true, list)
        mAdapter.setLoadMode(mode)
    }

    /**
     * The last argument receives the result's isNetworkError flag.
     */
    private fun loadFail(errCode: Int, errStr: String?, defResId: Boolean) {
        binding?.srlContainer?.isRefreshing = false
        mAdapter.loadFail(true, errCode, errStr, defResId)
    }

    private fun readMoreComicsCommentComplete(list: List<ComicsComment>?, loadMode: Int) {
        mAdapter.addData(list)
        mAdapter.setLoadMode(loadMode)
    }

    private fun readMoreCommunityCommentComplete(list: List<CommunityComment>?, loadMode: Int) {
        mAdapter.addCommunityData(list)
        mAdapter.setLoadMode(loadMode)
    }

    /**
     * A failed further page sets load mode 3 and keeps the items already shown.
     */
    private fun readMoreFail() {
        mAdapter.setLoadMode(3)
    }

    /**
     * Flips replyToMe instead of deriving it from the tapped view. This is correct only because
     * both callers run it just when the tapped option is unselected. It then reloads and dismisses
     * the popup, ignoring any exception.
     */
    private fun setSelect(selectView: TextView?, unSelectView: TextView?) {
        selectView?.isSelected = true
        unSelectView?.isSelected = false
        vm?.replyToMe = vm?.replyToMe?.not() ?: false
        refresh()
        commentPopup?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: Exception) {

            }
        }
    }


    /**
     * The initial selection mirrors replyToMe. The width is 224dp rounded by adding 0.5: at
     * density 3 that is 672.5, so 672 px. The final true makes the popup focusable.
     */
    private fun initPopup() {
        context?.let { con ->
            val contentView = View.inflate(con, R.layout.adapter_popup_my_comment_type, null)
            tvComment = contentView.findViewById(R.id.tv_my_comment)
            tvReply = contentView.findViewById(R.id.tv_reply_me)
            if (vm?.replyToMe == true) {
                tvComment?.isSelected = false
                tvReply?.isSelected = true
            } else {
                tvComment?.isSelected = true
                tvReply?.isSelected = false
            }
            tvComment?.setOnClickListener(ClickListenerWrapper<TextView> {
                if (tvComment?.isSelected != true) {
                    setSelect(tvComment, tvReply)
                }
            })
            tvReply?.setOnClickListener(ClickListenerWrapper<TextView> {
                if (tvReply?.isSelected != true) {
                    setSelect(tvReply, tvComment)
                }
            })
            val densitySceen = con.resources.displayMetrics.density
            commentPopup = PopupWindow(
                contentView,
                (224 * densitySceen + 0.5f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            commentPopup?.isTouchable = true
            commentPopup?.isOutsideTouchable = true
            commentPopup?.setBackgroundDrawable(BitmapDrawable(this@MyCommentsFragment.resources, null as Bitmap?))
            commentPopup?.setOnDismissListener {
                onPopupDismissed()
            }
        }
    }


    private fun onPopupDismissed() {

    }


    /**
     * A reused popup has its selection synced again, because replyToMe may have changed since it
     * was built, for example after a reply reset it.
     */
    private fun showPopup() {
        if (commentPopup == null) {
            initPopup()
        } else {
            if (vm?.replyToMe == true) {
                tvComment?.isSelected = false
                tvReply?.isSelected = true
            } else {
                tvComment?.isSelected = true
                tvReply?.isSelected = false
            }
        }
        // Anchored below the vHolder view.
        commentPopup?.showAsDropDown(binding?.vHolder)
    }

    private fun comment() {
        // Trims characters up to the space character from both ends, so "  hi \n" becomes "hi".
        val comment = binding?.etCommentsReplyInput?.text?.toString()?.trim { it <= ' ' } ?: ""
        if (comment.isBlank()) {
            ToastUtils.showResource(R.string.empty_string)
            return
        }
        // Text longer than 900 characters after trimming is rejected before any request is made.
        if (comment.length > 900) {
            ToastUtils.showResource(R.string.illegal_file)
            return
        }
        vm?.let {
            // The current tab decides which stored reply target is used.
            if (it.isCommunity) {
                it.commentCommunity(
                    replyCommunityCommentId,
                    comment,
                    replyCommunityCommentType
                )
            } else {
                it.comment(replyCommentId ?: "", comment)
            }
        }
    }

    /**
     * Clears the input and hides the bar. When the community is hidden, a MyCommentsActivity host
     * is also told to refresh its comments. Both branches reload with replyToMe reset, so the list
     * returns to the user's own comments.
     */
    private fun commentComicsSuccess() {
        binding?.etCommentsReplyInput?.text?.clear()
        hideProgress()
        binding?.llCommentsRect?.visibility = View.GONE
        if (RegionHelper.isCommunityHidden()) {
            (lifecycleActivity as? MyCommentsActivity)?.refreshMyComments()
            refresh(resetReplyToMe = true)
        } else {
            refresh(resetReplyToMe = true)
        }
    }

    private fun deleteComicsCommentSuccess(data: ComicsComment) {
        // Removes the given comment from the adapter's list without reloading.
        mAdapter.deleteData(data)
    }

    private fun hideSoftInput() {
        // The keyboard is hidden only when the input has focus, but the input bar is hidden in
        // every case.
        if (binding?.etCommentsReplyInput?.isFocused == true) {
            NumberFormatter.hideSoftInput(binding?.etCommentsReplyInput)
        }
        binding?.llCommentsRect?.visibility = View.GONE
    }

    private fun showMuteDialog(muteTime: Long) {
        context?.let {
            // The mute duration from the failed result is passed straight to the dialog.
            MuteDialog.showDialog(it, muteTime)
        }
    }
}
