/*
 * Shows a single comment and its replies in a list, with pull-to-refresh, loading more replies,
 * replying, liking, reporting and image preview. The comment id arrives in the launching intent.
 * initViews reads it and closes the screen when it is blank, and initData starts the spinner and
 * asks the presenter to load it. The overridden CommentView methods then fill the adapter, toggle
 * the refresh layout and swap between the list and a lazily inflated error view. The reply target
 * (replyUserId and replyUserName) is shared state: an item's reply action sets it, showReplyInput
 * consumes it and then resets it to the comment itself. EventBus is registered in initData and
 * unregistered in releaseResources, and each CommentSuccessEvent reloads the comment.
 */
package com.elnonix.manga.activities.community

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.Navigator
import com.elnonix.manga.R
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter.ActionListener
import com.elnonix.manga.dialog.comment.CommentReplyDialog
import com.elnonix.manga.community.model.comment.ModelComment
import com.elnonix.manga.model.community.ModelReply
import com.elnonix.manga.model.community.ModelTopicContent
import com.elnonix.manga.model.event.CommentSuccessEvent
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.util.PermissionUtil
import unnamed.ToastUtil
import com.elnonix.manga.view.CustomTextView
import com.elnonix.manga.view.DialogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicCommentsActivity: BaseActivity(), CommentView {

    private var presenter: CommentPresenter? = null
    private var commentAdapter: CommentAdapter? = null
    /**
     * Read from the intent. It is also the default reply target, so replyUserId equal to commentId
     * means "reply to the comment".
     */
    private var commentId: String? = null
    /**
     * Either commentId or the id passed by an item's onReply. showReplyInput resets it back to
     * commentId after opening the dialog.
     */
    private var replyUserId: String? = null
    private var replyUserName: String? = null
    private var replyDialog: CommentReplyDialog? = null
    private var comment: ModelComment? = null
    private var emptyView: View? = null
    private var feedbackView: View? = null
    /**
     * Set from comment.owner in showComment and passed to the image preview. Until then they hold
     * "".
     */
    private var commentUserId: String? = ""
    private var commentUserAvatar: String? = ""

    companion object {
        /**
         * The extra key must match the one initViews reads, or the screen finishes at once.
         */
        fun newIntent(context: Context, commentId: String) =
            Intent(context, TopicCommentsActivity::class.java).apply {
                putExtra("comment_id", commentId)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_comments
    }

    override fun useToolbar() = true

    override fun onHomeClicked() {
        finish()
    }

    private fun showEmptySubmitToast() {
        ToastUtil.showToast(R.string.comment_submit_empty)
    }

    /**
     * Example: tapping reply on an item passes id "r5", so replyUserId is "r5", which differs from
     * commentId, and the dialog gets type 2. Tapping the input bar leaves replyUserId equal to
     * commentId, giving type 1.
     */
    private fun showReplyInput() {
        // If the check fails nothing opens and the reply target keeps any id set by onReply.
        if (!PermissionUtil.checkPermission(this, 6))
            return

        if (replyDialog == null)
            replyDialog = CommentReplyDialog()
        // 1 when replying to the comment itself, otherwise 2
        replyDialog?.setReplyInfo(replyUserId ?: "",
            if (commentId == replyUserId) {
                1
            } else {
                2
            },
            getString(R.string.reply_hint, replyUserName)
        )
        replyDialog?.show(supportFragmentManager, "input")
        // reset the reply target to the comment itself
        replyUserId = commentId
        // Null if showComment has not run yet, because comment is still null.
        replyUserName = comment?.user?.nickName
    }

    private fun loadComment() {
        // With no id nothing is requested and the spinner set in initData stays on.
        commentId?.let {
            presenter?.loadComment(it)
        }
    }

    override fun initViews() {
        // replyUserId is seeded before the blank check. On a blank id the activity finishes and
        // returns, leaving presenter and adapter null, so later ?. calls do nothing.
        commentId = intent.getStringExtra("comment_id")
        replyUserId = commentId
        if (commentId.isNullOrBlank()) {
            finish()
            return
        }

        findViewById<SwipeRefreshLayout>(R.id.srl_comments).setColorSchemeColors(
            *IntArray(2).apply {
                this[0] = ContextCompat.getColor(this@TopicCommentsActivity, R.color.orange_red_fc7e)
                this[1] = ContextCompat.getColor(this@TopicCommentsActivity, R.color.orange_red_df4b)
            }
        )
        toolbar?.setTitle(R.string.comments)
        // The presenter gets this activity as its CommentView.
        presenter = CommentPresenter(this)
        findViewById<RecyclerView>(R.id.rv_comments).layoutManager = LinearLayoutManager(this)
        commentAdapter = CommentAdapter(this)
        findViewById<RecyclerView>(R.id.rv_comments).adapter = commentAdapter
    }

    override fun initData() {
        // The spinner is turned off again in showContent or checkEmptyState.
        findViewById<SwipeRefreshLayout>(R.id.srl_comments).isRefreshing = true
        loadComment()
        // Checking first keeps register from being called twice for the same subscriber.
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this)
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()

        findViewById<SwipeRefreshLayout>(R.id.srl_comments).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull reloads the whole comment, not only the replies.
                loadComment()
            }
        })

        commentAdapter?.setActionListener(object : ActionListener {
            override fun onAction() {
                commentId?.let {
                    // Pull-to-refresh is off while more replies load. showReplies, checkEmptyState
                    // and onItemRemoved turn it back on.
                    findViewById<SwipeRefreshLayout>(R.id.srl_comments).isEnabled = false
                    presenter?.loadMoreReplies(it)
                }
            }
        })

        commentAdapter?.setItemListener(object : CommentAdapter.ItemListener {

            override fun onReply(userNickName: String, id: String) {
                replyUserId = id
                replyUserName = userNickName
                showReplyInput()
            }

            override fun onLike(id: String, isLike: Boolean, position: Int) {
                presenter?.likeComment(id, isLike, position)
            }

            override fun onReport(id: String, type: Int) {
                // Reporting uses the same permission check as replying. The request goes out only
                // after the user confirms the dialog.
                if (!PermissionUtil.checkPermission(this@TopicCommentsActivity, 6)) return

                DialogHelper.create(this@TopicCommentsActivity,
                    getString(R.string.report_content),
                    getString(R.string.report_content_hint),
                    getString(R.string.report),
                    getString(R.string.dlg_cancel),
                    object : DialogHelper.DialogCallback2 {
                        override fun onConfirm() {
                            presenter?.reportComment(id, type)
                        }

                        override fun onCancel() { }
                    },
                    true
                ).show()
            }

            override fun onUserClick(userId: String) {
                PermissionUtil.openUserProfile(this@TopicCommentsActivity, userId)
            }

            override fun onImageClick(
                position: Int,
                imgList: MutableList<ModelTopicContent>,
                id: String,
                index: Int,
                imgType: String
            ) {
                // If the owner id is null, tapping an image does nothing.
                commentUserId?.let {
                    Navigator.startActivity(this@TopicCommentsActivity,
                        TopicImagePreviewActivity.newIntent(
                            this@TopicCommentsActivity,
                            it,
                            id,
                            commentUserAvatar ?: "",
                            position,
                            index,
                            imgList as ArrayList<ModelTopicContent>,
                            imgType
                        )
                    )
                }
            }
        })

        // The send icon only shows the empty-submit toast. Text is actually entered and sent
        // through the reply dialog.
        Navigator.setClickListener(findViewById<ImageView>(R.id.iv_comments_send)) {
            showEmptySubmitToast()
        }

        // The input bar opens the dialog for whatever target replyUserId currently holds, normally
        // the comment itself.
        Navigator.setClickListener(findViewById<LinearLayout>(R.id.ll_comments_input)) {
            showReplyInput()
        }
    }

    override fun releaseResources() {
        if (EventBusHelper.isRegistered(this)) {
            EventBusHelper.unregister(this)
        }
        // The subscriber is unregistered before the presenter is released, so a late event cannot
        // reload through a released presenter.
        presenter?.release()
    }

    override fun showComment(
        comment: ModelComment,
        replyList: MutableList<ModelReply>,
        imgType: String
    ) {
        // Kept so showReplyInput can reset the reply name to this comment's user.
        this.comment = comment
        commentUserId = comment.owner?.id
        commentUserAvatar = comment.owner?.avatar
        replyUserName = comment.user?.nickName
        // The input bar hint names the comment's user, matching the default reply target.
        findViewById<CustomTextView>(R.id.et_comments_input).text = getString(R.string.reply_hint, replyUserName)
        showContent()
        commentAdapter?.setComment(comment, replyList, imgType)
    }

    override fun showReplies(replyList: MutableList<ModelReply>) {
        // Re-enables pull-to-refresh, which was disabled while more replies loaded.
        findViewById<SwipeRefreshLayout>(R.id.srl_comments).isEnabled = true
        commentAdapter?.setReplies(replyList)
    }

    override fun showContent() {
        findViewById<SwipeRefreshLayout>(R.id.srl_comments).isRefreshing = false
        emptyView?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_comments_input).visibility = View.VISIBLE
    }

    override fun checkEmptyState() {
        findViewById<SwipeRefreshLayout>(R.id.srl_comments).isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.srl_comments).isEnabled = true
        // A null adapter counts as zero items. Only an empty list hides the content and shows the
        // error view; otherwise the call just stops the spinner and re-enables refresh.
        if ((commentAdapter?.itemCount ?: 0) <= 0) {
            findViewById<LinearLayout>(R.id.ll_comments).visibility = View.GONE
            showErrorView()
        }
    }

    private fun showErrorView() {
        EventTracker.logEvent("all_page_data_error")
        // The ViewStub can be inflated only once, so the click listeners are attached on the first
        // call only. Later calls just make the view visible again.
        if (emptyView == null) {
            emptyView = findViewById<ViewStub>(R.id.vs_error).inflate()
            emptyView?.findViewById<View>(R.id.tv_empty_refresh)?.let {
                Navigator.setClickListener(it) {
                    emptyView?.visibility = View.GONE
                    feedbackView?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_comments).visibility = View.VISIBLE
                    // Skips a second load when a refresh is already running.
                    if (!findViewById<SwipeRefreshLayout>(R.id.srl_comments).isRefreshing) {
                        findViewById<SwipeRefreshLayout>(R.id.srl_comments).isRefreshing = true
                        loadComment()
                    }
                }
            }

            feedbackView = emptyView?.findViewById(R.id.ll_feedback)
            feedbackView?.let {
                Navigator.setClickListener(it) {
                    DisplayUtil.openFeedback(this)
                }
            }
        }
        emptyView?.visibility = View.VISIBLE
    }

    override fun onItemRemoved(position: Int) {
        // Re-enables pull-to-refresh, in case it was disabled by a pending load-more.
        findViewById<SwipeRefreshLayout>(R.id.srl_comments)?.isEnabled = true
        commentAdapter?.removeItem(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentSuccess(event: CommentSuccessEvent) {
        loadComment()
    }
}
