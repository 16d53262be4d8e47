/*
 * Shows a list of the user's own comments or of replies to them, with pull-to-refresh, load-more,
 * a skeleton while the list is empty, and a reply bar under the list. init builds the list and
 * skeleton, afterInit observes the view model's list and comment results and the app-wide login
 * state, and setListener wires refresh, row actions, the reply bar and the send button.
 * MyCommentsViewModel's showReplies flag is the state most methods share: it picks the tab label,
 * switchTab flips it before reloading, and it sets the source type passed when a row opens the
 * reader or detail page. A reply starts in openReplyBar, which stores query and replyPosition; the
 * layout listener then scrolls to that row once the keyboard is up, and the send click hands the
 * fragment to MyCommentsSubmitListener.
 */
package com.elnonix.manga.profile.inbox

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ab.NumberFormatter
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentDetailActivity
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.interaction.ModelCommunityComment
import com.elnonix.manga.model.interaction.ModelUserComment
import com.elnonix.manga.profile.inbox.MyCommentsAdapter.Companion.resetErrorState
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import unnamed.AppContext
import unnamed.MyCommentsFragmentCallback
import unnamed.ObserverWrapper as LiveDataObserver
import unnamed.ReaderLauncher
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.UiUtils

class MyCommentsFragment : BaseFragment<FragmentMyCommentsBinding>(
    FragmentMyCommentsBinding::inflate
) {

    var mode = 0

    /**
     * Assigned in init when the list is built; the keyboard layout listener checks isInitialized
     * first, so a layout pass before that assignment scrolls nothing.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Created in init over the list with the skeleton row layout; reloadComments shows it only
     * while the adapter has no rows.
     */
    @JvmField
    var skeletonScreen: SkeletonScreen? = null

    /** The id of the comment that the reply bar answers. */
    var query: String? = null
    /** The row of that comment, scrolled to while the keyboard is up. */
    var replyPosition = 0

    /**
     * One adapter for the fragment's life; setListener installs its load-more and action
     * listeners, and both pull-to-refresh and reloadComments clear its error state before each
     * load.
     */
    @JvmField
    val adapter = MyCommentsAdapter()
    val viewModel by viewModels<MyCommentsViewModel>()

    /**
     * switchTab dismisses it, if set, once a tab has been picked.
     */
    @JvmField
    var popupWindow: PopupWindow? = null
    @JvmField
    var myCommentsTab: TextView? = null
    @JvmField
    var replyToMeTab: TextView? = null

    override fun destroy() {

    }

    override fun init() {
        binding?.apply {
            // Without a context the whole setup is skipped, the skeleton included, and
            // layoutManager stays uninitialized.
            val context = context ?: return@apply
            rvContainer.apply {
                layoutManager =
                    LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }.also {
                        this@MyCommentsFragment.layoutManager = it
                    }
                adapter = this@MyCommentsFragment.adapter
            }
            // This only raises the flag: with 3 unread replies it becomes true, and with 0 it
            // keeps whatever value the view model already had.
            if (AccountSettings.unreadReplyCount > 0) {
                viewModel.showReplies = true
            }
            tvComment.text = getString(
                if (viewModel.showReplies) {
                    R.string.reply_to_me
                } else {
                    R.string.my_comment
                }
            )
            skeletonScreen = SkeletonScreen(
                SkeletonConfig(rvContainer).apply {
                    layoutId = R.layout.item_my_comment_skeleton
                }
            )
        }
    }

    /**
     * Each observer is bound to the fragment's lifecycle and wraps a MyCommentsFragmentCallback
     * built with this fragment and its own number: 1 for list data, 2 for comment results, 3 for
     * login state.
     */
    override fun afterInit() {
        // Inside apply, loggedIn resolves on the app-wide UserViewModel, while viewModel still
        // names this fragment's own view model.
        AppContext.appViewModels<UserViewModel>().apply {
            viewModel.listData.observe(
                this@MyCommentsFragment,
                LiveDataObserver(MyCommentsFragmentCallback(this@MyCommentsFragment, 1), 22)
            )
            viewModel.comments.observe(
                this@MyCommentsFragment,
                LiveDataObserver(MyCommentsFragmentCallback(this@MyCommentsFragment, 2), 22)
            )

            loggedIn.observe(
                this@MyCommentsFragment,
                LiveDataObserver(MyCommentsFragmentCallback(this@MyCommentsFragment, 3), 22)
            )
        }
    }

    override fun setListener() {
        binding?.run {
            // The tab label click goes to the same callback class, under number 0.
            UiUtils.setClickCallback(
                tvComment,
                MyCommentsFragmentCallback(this@MyCommentsFragment, 0)
            )
            // A pull reloads without the skeleton, because the refresh header is already showing.
            srlContainer.setOnRefreshListener {
                viewModel.loadData()
                adapter.resetErrorState()
            }
        }

        // The listener gets the whole fragment, so it can reach the adapter and view model.
        adapter.loadMoreListener = MyCommentsReadMoreListener(this)
        adapter.actionListener = object : MyCommentsAdapter.ActionListener {
            override fun onDeletedCommentClick(comment: ModelUserComment) = openReader(comment)
            override fun onUserCommentClick(comment: ModelUserComment) = openDetail(comment)
            // A community row's post (its id comes as userId) opens the post.
            override fun onUserClick(userId: Long) = openPost(userId)
            // commentId is not used; the profile click opens the same post as onUserClick.
            override fun onProfileClick(userId: Long, commentId: Long) = openPost(userId)
            override fun onReplyClick(position: Int, comment: ModelUserComment) = openReplyBar(position, comment)
            override fun onCommunityCommentClick(comment: ModelCommunityComment) = openPost(comment.post.id)
            // The replier's avatar and name open their page (type: user type, the id as coverUrl).
            override fun onMediaClick(type: Int, coverUrl: String) {
                val ctx = context ?: return
                PersonalDetailActivity.openPersonalDetail(ctx, coverUrl, type)
            }
            // The row's delete icon.
            override fun onAvatarClick(comment: ModelUserComment) = confirmDelete(comment)
            // On an empty list the retry shows the skeleton; with rows present it falls back to
            // the refresh animation.
            override fun onRetry() = reloadComments(showSkeleton = true)
            override fun onTextLongClick(text: String) = showCommentDetail(text)
        }

        // The send button is marked selected only while the input holds text: "" gives false and
        // "a" gives true.
        binding?.etCommentsReplyInput?.doOnTextChanged { text, _, _, _ ->
            binding?.tvCommentsReplySend?.isSelected = !text.isNullOrEmpty()
        }
        // Returning false leaves the touch to the list, so scrolling still works while the reply
        // bar is closed.
        binding?.rvContainer?.setOnTouchListener { _, _ ->
            val binding = binding
            // The keyboard is hidden when the input has focus; the reply bar closes either way.
            if (binding != null && binding.etCommentsReplyInput.isFocused) {
                NumberFormatter.hideKeyboard(binding.etCommentsReplyInput)
            }
            binding?.llCommentsRect?.visibility = View.GONE
            false
        }
        binding?.llCommentsRect?.viewTreeObserver?.addOnGlobalLayoutListener {
            // The keyboard counts as shown once the visible frame stops more than 100dp short of
            // the root's bottom; the list then scrolls the replied comment to the top.
            val rect = binding?.llCommentsRect ?: return@addOnGlobalLayoutListener
            val frame = Rect()
            rect.getWindowVisibleDisplayFrame(frame)
            val ctx = context ?: return@addOnGlobalLayoutListener
            // For example, with a root 2400px high, a frame bottom of 1500px and 100dp equal to
            // 300px, the gap of 900 is above 300, so the replied row is scrolled to the top.
            if (rect.rootView.height - frame.bottom > DensityUtil.dp2px(ctx, 100f) && ::layoutManager.isInitialized) {
                layoutManager.scrollToPositionWithOffset(replyPosition, 0)
            }
        }
        // Each click builds a new MyCommentsSubmitListener over this fragment and passes it the
        // clicked view.
        binding?.tvCommentsReplySend?.let { send ->
            ViewClickHelper.click(send) { MyCommentsSubmitListener(this).invoke(it) }
        }
    }

    /**
     * Calls made before isInitDone do nothing. clear resets the list to the user's own comments.
     */
    fun reloadComments(clear: Boolean = false, showSkeleton: Boolean = false) {
        if (isInitDone) {
            if (clear) {
                viewModel.showReplies = false
            }
            // The skeleton needs both an empty adapter and showSkeleton; in every other case the
            // refresh layout's autoRefresh shows the progress instead.
            if (adapter.getDataCount() <= 0 && showSkeleton) {
                skeletonScreen?.show()
            } else {
                binding?.srlContainer?.autoRefresh()
            }
            adapter.resetErrorState()
            viewModel.loadData()
        }
    }

    fun switchTab(tabSelected: TextView?, tabUnselectedTab: TextView?) {
        tabSelected?.isSelected = true
        tabUnselectedTab?.isSelected = false
        // The flag is flipped, not derived from the arguments; the two views only get their
        // selected state.
        viewModel.showReplies = !viewModel.showReplies
        reloadComments(showSkeleton = false, clear = false)
        popupWindow?.dismiss()
    }

    /** The reply bar answers [comment]: its hint names the author and the keyboard opens. */
    private fun openReplyBar(position: Int, comment: ModelUserComment) {
        // The comment id is kept so that the send path knows which comment the typed reply
        // answers.
        query = comment.id
        binding?.etCommentsReplyInput?.hint = getString(R.string.reply_hint, comment.userNickName)
        binding?.llCommentsRect?.visibility = View.VISIBLE
        replyPosition = position
        // Opening the keyboard resizes the window, which triggers the layout listener that scrolls
        // to replyPosition.
        NumberFormatter.showSoftInput(binding?.etCommentsReplyInput)
    }

    /** Opens the reader at the comment's chapter; the source page is 11 for replies, else 10. */
    private fun openReader(comment: ModelUserComment) {
        val ctx = context ?: return
        // Without a manga id nothing opens. A chapter index of "12" gives 12, while null or "abc"
        // gives 0; a null chapterId is sent as "0".
        val mangaId = comment.mangaId ?: return
        ReaderLauncher.start(
            ctx, mangaId, comment.mangaChapterIndex?.toIntOrNull() ?: 0, comment.chapterId ?: "0",
            if (viewModel.showReplies) 11 else 10
        )
    }

    private fun openDetail(comment: ModelUserComment) {
        val ctx = context ?: return
        val mangaId = comment.mangaId ?: return
        // As in openReader, the source type follows the currently shown list.
        DetailActivity.start(ctx, mangaId, sourceType = if (viewModel.showReplies) 11 else 10)
    }

    private fun openPost(postId: Long) {
        // The post id goes in the "post_id" extra for PostDetailActivity.
        context?.let { startActivity(Intent(it, PostDetailActivity::class.java).putExtra("post_id", postId)) }
    }

    /** The comment's thread, where its replies are read and answered. */
    private fun showCommentDetail(commentId: String) {
        // The thread opens only inside a BaseActivity host; any other host does nothing.
        val activity = activity as? BaseActivity<*> ?: return
        CommentDetailActivity.launch(activity, commentId, "", "")
    }

    /** Replies (replyType above 0) are deleted with type 3, other comments with their own type. */
    private fun confirmDelete(comment: ModelUserComment) {
        val ctx = context ?: return
        CustomDialog.createAlertDialog(
            ctx, "", ctx.getString(R.string.dialog_delete_comment), ctx.getString(R.string.dlg_confirm),
            ctx.getString(R.string.dlg_cancel), object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    // Setting a progress result on comments reaches the observer registered in
                    // afterInit before the delete request starts.
                    viewModel.comments.value = MyCommentsViewModel.ModelCommentResult(showProgress = true)
                    // For example, replyType 2 sends type 3, while replyType 0 with type 1 sends
                    // 1.
                    viewModel.deleteComment(if (comment.replyType > 0) 3 else comment.type, comment)
                }

                override fun cancel() {}
            }, true
        ).show()
    }

}
