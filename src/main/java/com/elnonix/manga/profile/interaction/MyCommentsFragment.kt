/*
 * Shows the user's own comments in a list, under a community tab and a comics tab, with a sort
 * popup that flips the ViewModel's isHotOnly flag, and lets the user reply inline. Tab, sort,
 * pull-to-refresh, retry and login changes set flags on MyCommentsViewModel and go through
 * refreshList, which resets the adapter and calls loadData. The observers registered in afterInit
 * put results into one of the adapter's two lists, replacing it on a refresh and appending on
 * load-more. A reply starts from an adapter callback that stores the target in
 * commentId/commentType or replyId and shows the input bar. The send button posts through the
 * ViewModel, and a successful result clears the input and reloads.
 */
package com.elnonix.manga.profile.interaction

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comment.CommentDetailFragment
import com.elnonix.manga.community.activities.post.PostCommentActivity
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickUtil
import com.elnonix.manga.libbase.constant.UserConstant
import unnamed.LayoutChangeListener
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.TimeUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.MuteDialog
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.interaction.ModelCommunityComment
import com.elnonix.manga.model.interaction.ModelUserComment
import com.elnonix.manga.profile.personal.PersonalDetailActivity

import com.elnonix.manga.databinding.FragmentMyCommentsBinding

import unnamed.SkeletonScreen

/**

Represents a fragment displaying user comments and allowing users to reply to comments.
@property layoutManager LayoutManager for the RecyclerView.
@property adapter Adapter for the RecyclerView displaying user comments.
@property commentId Id of the comment being replied to.
@property commentType Type of the comment being replied to.
@property replyId Id of the reply.
@property popupWindow PopupWindow for sorting comments.
@property firstSortTab TextView for the first sort tab in the popup menu.
@property secondSortTab TextView for the second sort tab in the popup menu.
@property loadingHelper Helper class for displaying loading state.
@property replyPosition Position of the comment being replied to.
@property viewModel ViewModel for handling user comment data.
*/
class MyCommentsFragment : BaseFragment<FragmentMyCommentsBinding>(FragmentMyCommentsBinding::inflate) {

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created with the fragment, so the listeners and observers all work on this one instance. It
     * holds userComments for the comics tab and communityComments for the community tab.
     */
    private val adapter = MyCommentsAdapter()
    /**
     * Id of the community comment being replied to, set by onCommunityCommentClick. It stays 0
     * until then and is passed to commentCommunity on send.
     */
    private var commentId: Long = 0
    /**
     * 1 when the tapped community comment's getType() is 0, otherwise 2. It is only read when
     * sending a community reply.
     */
    private var commentType = 0
    /**
     * Id of the comics comment being replied to, set by onReplyToMeClick. It is sent as an empty
     * string if still null.
     */
    private var replyId: String? = null
    /**
     * Built on the first sort click and reused afterwards. It stays null if the context was
     * missing at that moment.
     */
    private var popupWindow: PopupWindow? = null
    private var firstSortTab: TextView? = null
    private var secondSortTab: TextView? = null
    /**
     * Null if init returned early. refreshList and the observers call it through safe calls, so
     * skeleton show/hide then does nothing.
     */
    private var loadingHelper: SkeletonScreen? = null
    private var replyPosition = 0

    /**
     * Scoped to this fragment, so the flags isHotOnly and useCommunityApi last as long as the
     * fragment does.
     */
    private val viewModel by viewModels<MyCommentsViewModel>()

    /**
     * Sets up the RecyclerView and its data loading helpers.
     */
    override fun init() {
        // Without a binding nothing is wired up, and the adapter is never attached to the list.
        val mBinding = binding ?: return
        context?.let {
            val layoutManager = LinearLayoutManager(it)
            layoutManager.orientation = RecyclerView.VERTICAL
            this.layoutManager = layoutManager
            mBinding.rvContainer.layoutManager = layoutManager
            mBinding.rvContainer.adapter = adapter

            // A positive stored tab opens on comics with isHotOnly forced on. The community branch
            // leaves isHotOnly at whatever the ViewModel already holds.
            if (UserConstant.myCommentsTab > 0) {
                mBinding.tvTabCommunity.isSelected = false
                mBinding.tvTabComics.isSelected = true
                viewModel.isHotOnly = true
                viewModel.useCommunityApi = false
            } else {
                mBinding.tvTabCommunity.isSelected = true
                mBinding.tvTabComics.isSelected = false
                viewModel.useCommunityApi = true
            }
            // The sort label follows isHotOnly. The observers set it again after every successful
            // refresh, because sending a comment clears isHotOnly.
            mBinding.tvSort.text = getString(if (viewModel.isHotOnly) R.string.community_comment_best_all_comments else R.string.community_comment_sort)

            // The skeleton covers rvContainer using item_mine_skeleton rows until a refresh result
            // arrives and loadingHelper.hide() is called.
            val helper = SkeletonScreen.Builder(mBinding.rvContainer)
            helper.adapter = adapter
            helper.itemResId = R.layout.item_mine_skeleton
            loadingHelper = SkeletonScreen(helper)
        }
    }

    /**

    Registers the click, refresh, input and send listeners.*/
    override fun setListener() {

        binding?.tvSort?.let { tv ->
            ViewClickUtil.click(tv) {
                // The popup view is inflated once. Later clicks only resync the two tabs with
                // isHotOnly, which may have changed since the popup was last shown, for example
                // after a send cleared it.
                if (popupWindow == null) {
                    context?.let {
                        val view = View.inflate(it, R.layout.layout_popup_community_comment_sort, null)
                        firstSortTab = view.findViewById(R.id.sort_tab_1)
                        secondSortTab = view.findViewById(R.id.sort_tab_2)
                        if (viewModel.isHotOnly) {
                            firstSortTab?.isSelected = false
                            secondSortTab?.isSelected = true
                        } else {
                            firstSortTab?.isSelected = true
                            secondSortTab?.isSelected = false
                        }
                        firstSortTab?.let { v ->
                            ViewClickUtil.click(v) {
                                // toggleSort flips isHotOnly instead of setting it, so tapping the
                                // tab that is already selected must be ignored. Otherwise it would
                                // invert the sort while the highlight stays put.
                                if (firstSortTab?.isSelected != true) {
                                    toggleSort(this, firstSortTab, secondSortTab)
                                }

                            }
                        }
                        secondSortTab?.let { v ->
                            ViewClickUtil.click(v) {
                                if (secondSortTab?.isSelected != true) {
                                    toggleSort(this, secondSortTab, firstSortTab)
                                }
                            }
                        }

                        // The popup is 224 dp wide, converted to pixels through DensityUtil, and
                        // as tall as its content.
                        val w = DensityUtil.dp2px(it, 224f)
                        // The last constructor argument makes the popup focusable, so a back press
                        // or an outside touch dismisses it together with isOutsideTouchable.
                        popupWindow = PopupWindow(view, w, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                        popupWindow?.isTouchable = true
                        popupWindow?.isOutsideTouchable = true
                        // Gives the popup an empty, non-null background drawable.
                        popupWindow?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                        popupWindow?.setOnDismissListener { }
                    }
                } else {
                    if (viewModel.isHotOnly) {
                        firstSortTab?.isSelected = false
                        secondSortTab?.isSelected = true
                    } else {
                        firstSortTab?.isSelected = true
                        secondSortTab?.isSelected = false
                    }
                }
                // It is shown on every click, below vSortAnchor. If the popup could not be built
                // (no context), this does nothing.
                popupWindow?.showAsDropDown(binding?.vSortAnchor)
            }
        }

        // Switching tabs reloads with the current isHotOnly kept, since refreshList is called
        // without tabClicked.
        binding?.tvTabCommunity?.let { tv ->
            ViewClickUtil.click(tv) {
                binding?.tvTabCommunity?.isSelected = true
                binding?.tvTabComics?.isSelected = false
                viewModel.useCommunityApi = true
                refreshList(this@MyCommentsFragment)
            }
        }

        binding?.tvTabComics?.let { tv ->
            ViewClickUtil.click(tv) {
                binding?.tvTabCommunity?.isSelected = false
                binding?.tvTabComics?.isSelected = true
                viewModel.useCommunityApi = false
                refreshList(this@MyCommentsFragment)
            }
        }

        // The pull-to-refresh gesture reloads the first page without the skeleton.
        binding?.srlContainer?.setOnRefreshListener {
            refreshList(this)
        }

        // Load-more results come back through the observers' non-refresh branch and are appended
        // to the list.
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel.readMore()
            }
        }
        adapter.listener = object : MyCommentsAdapter.OnActionListener {
            override fun onAvatarClick(userType: Int, userId: String) {
                context?.let {
                    PersonalDetailActivity.start(it, userId, "", userType, "")
                }
            }

            override fun onUserClick(communicationId: Long) {
                context?.let {
                    PostDetailActivity.start(it, "", communicationId, "")
                }
            }

            // Prepares a reply to a comics comment. Only replyId is stored, and it is used on send
            // when useCommunityApi is false.
            override fun onReplyToMeClick(position: Int, userComment: ModelUserComment) {
                this@MyCommentsFragment.replyId = userComment.commentId
                binding?.etInput?.hint = getString(R.string.interaction_reply_to, userComment.nickName)
                binding?.llInput?.visibility = View.VISIBLE
                replyPosition = position
                TimeUtil.showSoftInput(binding?.etInput)
            }

            override fun onCommentClick(userComment: ModelUserComment) {
                context?.let {
                    // Items without a mangaId open nothing. sourceType is 11 when isHotOnly is set
                    // and 10 otherwise.
                    userComment.mangaId?.let { bookId ->
                        DetailActivity.start(
                            it,
                            bookId,
                            sourceType = if (viewModel.isHotOnly) 11 else 10,
                            sourceContent = ""
                        )
                    }
                }
            }

            override fun onDetailClick(userComment: ModelUserComment) {
                context?.let {
                    userComment.mangaId?.let { bookId ->
                        val chapterIndex = userComment.chapterIndex?.toInt() ?: 0
                        val chapterId = userComment.chapterId ?: "0"
                        ViewClickUtil.startActivity(
                            this@MyCommentsFragment,
                            ComicsReaderActivity.newIntent(
                                it,
                                bookId,
                                chapterIndex,
                                chapterId,
                                if (viewModel.isHotOnly) 11 else 10
                            )
                        )
                    }
                }
            }

            // Despite the callback name, this asks for confirmation and then deletes the comment
            // through the ViewModel.
            override fun onLikeClick(userComment: ModelUserComment) {
                context?.let {
                    val title = it.getString(R.string.message_delete_tip)
                    val message = it.getString(R.string.msg_sure_delete_comment)
                    val positive = it.getString(R.string.delete)
                    val listener = object : CustomDialog.OnDialogListener {
                        override fun confirm() {
                            // Replies (parentId > 0) are passed with 3. Other comments pass their
                            // own getType() value.
                            val adapterPosition = if (userComment.parentId > 0) 3 else userComment.getType()
                            viewModel.deleteComment(
                                adapterPosition,
                                userComment
                            )
                        }

                        override fun cancel() {

                        }
                    }
                    val dialog = CustomDialog.createDialog(
                        it,
                        "",
                        title,
                        message,
                        positive,
                        listener,
                        true
                    )
                    ViewClickUtil.safeShow(dialog)
                }
            }

            override fun onRetry() {
                // reset = true brings back the skeleton when the list is still empty after a
                // failure.
                refreshList(this@MyCommentsFragment, reset = true)
            }

            override fun onTextClick(commentId: String) {
                if (context != null) {
                    CommentDetailFragment.show(
                        childFragmentManager,
                        commentId,
                        "",
                        ""
                    )
                }
            }

            override fun onReplyClick(communicationId: Long, commentId: Long) {
                context?.let {
                    PostCommentActivity.start(it, communicationId, commentId)
                }
            }

            // Prepares a reply to a community comment. The target id and its type code are kept in
            // fields until the send button reads them.
            override fun onCommunityCommentClick(comment: ModelCommunityComment) {
                commentId = comment.id
                commentType = if (comment.getType() == 0) 1 else 2
                binding?.etInput?.hint = getString(R.string.interaction_reply_to, comment.user.nickName)
                binding?.llInput?.visibility = View.VISIBLE
                TimeUtil.showSoftInput(binding?.etInput)
            }
        }

        binding?.etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The send icon is highlighted for any non-empty text, even whitespace. The send
                // handler rejects blank input separately.
                binding?.ivSend?.isSelected = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // While the input bar is open, a touch on the list closes the bar and consumes the event,
        // so that touch does not scroll the list. Otherwise the list handles it normally.
        binding?.rvContainer?.setOnTouchListener { _, _ ->
            if (binding?.llInput?.visibility == View.VISIBLE) {
                binding?.llInput?.visibility = View.GONE
                true
            } else {
                false
            }
        }

        // One listener instance is added to the input bar's tree observer. It is removed before
        // being added again on attach, so it is never registered twice, and removed on detach.
        val layoutListener = LayoutChangeListener(
            this,
            1
        )
        binding?.llInput?.let { input ->
            input.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            input.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                }
            })
        }

        binding?.ivSend?.let { tv ->
            ViewClickUtil.click(tv) {
                // Trims characters up to and including space. Empty or blank text shows
                // input_comment, and anything over 900 characters, for example 901, shows
                // too_long_comment; neither is sent.
                val content = binding?.etInput?.text?.toString()?.trim { it <= ' ' } ?: ""
                if (content.isBlank()) {
                    ToastUtil.showRes(R.string.input_comment)
                    return@click
                }
                if (content.length > 900) {
                    ToastUtil.showRes(R.string.too_long_comment)
                    return@click
                }
                // The active tab decides the endpoint. The community reply uses
                // commentId/commentType, and the comics reply uses replyId.
                if (viewModel.useCommunityApi) {
                    viewModel.commentCommunity(commentId, commentType, content)
                } else {
                    viewModel.comment(replyId ?: "", content)
                }
            }
        }
    }

    override fun destroy() {

    }

    /**

    Helper function to refresh the list of comments.
    @param fragment Reference to the current fragment.
    @param tabClicked Whether the hot-only filter should be cleared first.
    @param reset Whether to show the loading skeleton when the list is empty.
     */
    private fun refreshList(fragment: MyCommentsFragment, tabClicked: Boolean = false, reset: Boolean = false) {
        // Nothing happens until the fragment reports that it is initialized.
        if (!fragment.isInitialized) {
            return
        }
        // Only set after a successful send, so the refreshed list is shown without the hot-only
        // filter.
        if (tabClicked) {
            fragment.viewModel.isHotOnly = false
        }
        // The skeleton appears only when the list is empty and a reset was asked for. Every other
        // reload shows the pull-to-refresh animation instead.
        if (fragment.adapter.getDataCount() <= 0 && reset) {
            fragment.loadingHelper?.show()
        } else {
            fragment.binding?.srlContainer?.autoRefresh()
        }
        // The adapter is reset before loading, so the first-page result replaces the old rows.
        fragment.adapter.reset()
        fragment.viewModel.loadData()
    }

    companion object {
        // Function to toggle between sort tabs
        private fun toggleSort(fragment: MyCommentsFragment, firstTab: TextView?, secondTab: TextView?) {
            firstTab?.isSelected = true
            secondTab?.isSelected = false
            fragment.viewModel.isHotOnly = !fragment.viewModel.isHotOnly
            fragment.refreshList(fragment = fragment)
            fragment.popupWindow?.let {
                ViewClickUtil.safeDismiss(it)
            }
        }
    }

    override fun afterInit() {
        // Taken from the app-wide AppViewModelStore, so this is the same UserViewModel instance
        // used by everything else bound to that store.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // isRefresh tells a first page from a load-more page. The adapter's isCommunity and
        // isPrivate flags are copied from the ViewModel only when a first page succeeds.
        viewModel.userCommentsResult.observe(this) {
            if (it.isRefresh) {
                loadingHelper?.hide()
                if (it.isSuccess()) {
                    binding?.tvSort?.text = getString(if (viewModel.isHotOnly) R.string.community_comment_best_all_comments else R.string.community_comment_sort)
                    binding?.srlContainer?.finishRefresh()
                    adapter.apply {
                        val useCommunityApi = viewModel.useCommunityApi
                        val isHotOnly = viewModel.isHotOnly
                        isLoading = false
                        isCommunity = useCommunityApi
                        isPrivate = isHotOnly
                        userComments.clear()
                        userComments.addAll(it.data)
                        notifyDataSetChanged()
                        setLoadMode(it.loadMode)
                    }
                } else {
                    binding?.srlContainer?.finishRefresh()
                    adapter.setFailure(it.code, it.errorMsg, it.shouldCheckNetwork)
                    ToastUtil.show(it.errorMsg)
                }
            } else {
                if (it.isSuccess()) {
                    adapter.apply {
                        // Appended rows are reported from the old count. For example, with
                        // itemCount 20 and 10 new comments, the call is
                        // notifyItemRangeInserted(20, 10).
                        val last = itemCount
                        userComments.addAll(it.data)
                        notifyItemRangeInserted(last, it.data.size)
                        setLoadMode(it.loadMode)
                    }
                } else {
                    // A failed load-more only changes the adapter's load mode. The rows already
                    // shown stay in place.
                    adapter.setLoadMode(3)
                }
            }
        }

        // Mirrors the comics observer, but fills communityComments instead.
        viewModel.communityCommentsResult.observe(this) {
            if (it.isRefresh) {
                loadingHelper?.hide()
                if (it.isSuccess()) {
                    binding?.tvSort?.text = getString(if (viewModel.isHotOnly) R.string.community_comment_best_all_comments else R.string.community_comment_sort)
                    binding?.srlContainer?.finishRefresh()
                    adapter.apply {
                        val useCommunityApi = viewModel.useCommunityApi
                        val isHotOnly = viewModel.isHotOnly
                        isLoading = false
                        isPrivate = isHotOnly
                        isCommunity = useCommunityApi
                        communityComments.clear()
                        communityComments.addAll(it.data)
                        notifyDataSetChanged()
                        setLoadMode(it.loadMode)
                    }
                } else {
                    binding?.srlContainer?.finishRefresh()
                    adapter.setFailure(it.code, it.errorMsg, it.shouldCheckNetwork)
                    ToastUtil.show(it.errorMsg)
                }
            } else {
                if (it.isSuccess()) {
                    adapter.apply {
                        val last = itemCount
                        communityComments.addAll(it.data)
                        notifyItemRangeInserted(last, it.data.size)
                        setLoadMode(it.loadMode)
                    }
                } else {
                    adapter.setLoadMode(3)
                }
            }
        }

        // showLoading only shows the progress view. The final result hides it and then acts on the
        // response code.
        viewModel.commentResult.observe(this) {
            if (it.showLoading) {
                showProgress()
            } else {
                hideProgress()
                // Only code 1000 clears and hides the input and reloads with hot-only cleared. Any
                // other code shows MuteDialog when muteTime is positive.
                if (it.code == 1000) {
                    binding?.etInput?.text?.clear()
                    hideProgress()
                    binding?.llInput?.visibility = View.GONE
                    refreshList(this, true)
                } else {
                    if (it.muteTime > 0) {
                        context?.let { ctx ->
                            MuteDialog.show(ctx, it.muteTime)
                        }
                    }
                }

                // The server message is toasted after both success and failure, whenever it is not
                // blank.
                if (it.msg.isNotBlank()) {
                    ToastUtil.show(it.msg)
                }
            }
        }

        // Every login-state emission reloads the list, and the skeleton is used when no rows are
        // shown. As LiveData, a value already held is delivered on observe, which starts the first
        // load.
        userViewModel.isLogin.observe(this) {
            refreshList(this, reset = adapter.itemCount == 0)
        }
    }
}
