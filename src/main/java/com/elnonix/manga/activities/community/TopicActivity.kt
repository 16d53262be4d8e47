/*
 * Shows one community topic and its comments in a pull-to-refresh list, implementing TopicView so
 * that a presenter can deliver results back to it. initViews reads the intent extras and builds
 * the adapter, then initData creates the presenter, starts the first load and subscribes to
 * events. onViewsReady wires the scroll, adapter, toolbar and tab listeners. The presenter answers
 * through showTopicDetail, showComments, appendComments, onLoadComplete, onLoadError and the
 * dialog callbacks. topicId and the adapter's sort type feed every load request, and
 * releaseResources detaches the presenter and drops the event subscription.
 */
package com.elnonix.manga.activities.community

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppExtensions
import com.elnonix.manga.AppExtensions.throttleClick
import com.elnonix.manga.R
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.dialog.ShareDialogFragment
import com.elnonix.manga.dialog.input.CommentInputDialog
import com.elnonix.manga.community.model.comment.ModelComment
import com.elnonix.manga.model.community.ModelTopicContent
import com.elnonix.manga.model.community.TopicDetail
import com.elnonix.manga.model.event.CommentSuccessEvent
import com.elnonix.manga.model.event.EventPublishSuccess
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.util.PermissionUtil
import unnamed.ToastUtil
import com.elnonix.manga.view.DialogHelper
import kotlinx.android.synthetic.main.activity_topic.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicActivity : BaseActivity(), TopicView {

    companion object {
        /**
         * The extra keys written here must match the ones read back in initViews and onNewIntent.
         */
        fun createIntent(
            context: Context,
            topicId: String,
            scrollToComments: Boolean,
            sourceType: String
        ): Intent {
            val intent = Intent(context, TopicActivity::class.java)
            intent.putExtra("topic_id", topicId)
            intent.putExtra("scroll_to_comments", scrollToComments)
            intent.putExtra("source_type", sourceType)
            return intent
        }
    }

    /**
     * Created on the first showLoadingDialog call and reused for every later one.
     */
    private var loadingDialog: Dialog? = null
    private var presenter: TopicPresenter? = null
    private var adapter: TopicAdapter? = null
    /**
     * A null or blank value makes the activity finish before any load starts.
     */
    private var topicId: String? = null
    /**
     * One-shot flag that the first showComments call consumes, so later comment reloads do not
     * jump the list.
     */
    private var scrollToComments = false
    private var sourceType: String? = ""
    /**
     * Stays empty until showTopicDetail fills it, so a share or image preview opened before that
     * carries an empty title.
     */
    private var topicTitle: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_topic
    }

    override fun useToolbar(): Boolean {
        return true
    }

    override fun onHomeClicked() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_topic, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Reuses this activity for another topic, so state tied to the previous topic is cleared
     * before reloading.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Hidden because the previous topic's ownership check no longer applies; showTopicDetail
        // shows it again only for the author.
        toolbar?.menu?.findItem(R.id.menu_delete)?.isVisible = false
        topicId = intent.getStringExtra("topic_id")
        scrollToComments = intent.getBooleanExtra("scroll_to_comments", false)
        sourceType = intent.getStringExtra("source_type")
        if (topicId.isNullOrBlank()) {
            finish()
            return
        }
        adapter?.reset()
        // The tabs are read after reset, so they show whatever sort type the adapter holds
        // afterwards.
        tv_hot.isSelected = adapter?.getSortType() == 0
        tv_new.isSelected = adapter?.getSortType() == 1
        srl_topic.isRefreshing = true
        loadTopic()
    }

    override fun initViews() {
        topicId = intent.getStringExtra("topic_id")
        scrollToComments = intent.getBooleanExtra("scroll_to_comments", false)
        sourceType = intent.getStringExtra("source_type")
        // Returning here leaves adapter null, so every later adapter?. call does nothing.
        if (topicId.isNullOrBlank()) {
            finish()
            return
        }
        srl_topic.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.orange_red_fc7e),
            ContextCompat.getColor(this, R.color.orange_red_df4b)
        )
        // Starts hidden; the scroll listener and showComments decide when the pinned header
        // appears.
        findViewById<LinearLayout>(R.id.ll_topic_comment_header).visibility = View.GONE
        rv_topic.layoutManager = LinearLayoutManager(this)
        adapter = TopicAdapter(this)
        rv_topic.adapter = adapter
        tv_hot.isSelected = adapter?.getSortType() == 0
        tv_new.isSelected = adapter?.getSortType() == 1
    }

    override fun initData() {
        // Created after initViews has set topicId, so loadTopic has both the presenter and the id
        // it needs.
        presenter = TopicPresenterImpl(this, this)
        srl_topic.isRefreshing = true
        loadTopic()
        // Registration is guarded the same way the unregister in releaseResources is.
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this)
        }
    }

    /**
     * Sends nothing when topicId is null, and uses sort type 0 (the hot tab) when there is no
     * adapter.
     */
    private fun loadTopic() {
        topicId?.let {
            presenter?.loadTopicDetail(it, adapter?.getSortType() ?: 0)
        }
    }

    /**
     * Runs on the main thread so views may be touched, and reloads only the comments with the
     * current sort, not the topic detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentSuccess(success: CommentSuccessEvent) {
        topicId?.let {
            presenter?.loadComments(it, adapter?.getSortType() ?: 0)
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        srl_topic.setOnRefreshListener {
            loadTopic()
        }
        rv_topic.a(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val first = layoutManager.n()
                // The header is pinned while first is at or past this position: with a position of
                // 3, first = 4 shows it and first = 2 hides it.
                val hotCount = adapter?.getCommentHeaderPosition() ?: 0
                // Pin the comment header once the list has scrolled past the topic content
                findViewById<LinearLayout>(R.id.ll_topic_comment_header).apply {
                    if (first >= hotCount) {
                        // Skips setting visibility again when it is already visible, since this
                        // runs on every scroll event.
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        })
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.ActionListener {
            override fun onLoadMore() {
                topicId?.let {
                    // Pull-to-refresh stays disabled while a page of comments loads; updatePage
                    // turns it back on.
                    srl_topic.isEnabled = false
                    presenter?.loadMoreComments(it, adapter?.getSortType() ?: 0)
                }
            }
        })
        adapter?.setTopicListener(object : TopicAdapter.TopicAdapterListener {
            override fun onPlateClick(plateId: String) {
                AppExtensions.launchActivity(
                    this@TopicActivity,
                    Intent(this@TopicActivity, CommunityThemeActivity::class.java).apply {
                        putExtra("subject_id", plateId)
                        // This screen passes the integer 2 as source_type.
                        putExtra("source_type", 2)
                    }
                )
            }

            override fun onSortChanged() {
                // Goes through updateTabStates, which refreshes the tabs, reloads the comments and
                // scrolls to the header.
                this@TopicActivity.updateTabStates()
            }

            override fun onPraise(commentId: String, praise: Boolean, position: Int) {
                presenter?.praiseComment(commentId, praise, position)
            }

            override fun onCommentClick(commentId: String) {
                AppExtensions.launchActivity(
                    this@TopicActivity,
                    TopicCommentsActivity.launchIntent(this@TopicActivity, commentId)
                )
            }

            override fun onReportComment(commentId: String) {
                // Comments are reported with type 1, while the toolbar's report item uses type 0
                // with the topic id.
                reportComment(commentId, 1)
            }

            override fun onImageClick(position: Int, imgList: List<ModelTopicContent>, id: String, index: Int, imgType: String) {
                AppExtensions.launchActivity(
                    this@TopicActivity,
                    TopicImagePreviewActivity.newIntent(this@TopicActivity, topicId ?: "", id, topicTitle ?: "", position, index, imgList as ArrayList<ModelTopicContent>, imgType)
                )
            }

            override fun onRefreshComments() {
                topicId?.let {
                    presenter?.loadComments(it, adapter?.getSortType() ?: 0)
                }
            }

            override fun onUserClick(userId: String) {
                PermissionUtil.openUserPage(this@TopicActivity, userId)
            }

            override fun onShare() {
                this@TopicActivity.shareTopicDialog()
            }
        })
        // Returns false for every item, whether or not it matched.
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_share -> shareTopicDialog()
                R.id.menu_report -> {
                    topicId?.let { reportComment(it, 0) }
                }
                R.id.menu_delete -> {
                    this@TopicActivity.requestDelete()
                }
            }
            false
        }
        // The send icon only shows the empty-comment toast; comments are written through the
        // dialog that ll_comments_input opens.
        iv_comments_send.throttleClick {
            this@TopicActivity.showEmptyCommentWarning()
        }
        tv_hot.throttleClick {
            this@TopicActivity.selectHotTabAction()
        }
        tv_new.throttleClick {
            this@TopicActivity.selectNewTabAction()
        }
        ll_comments_input.throttleClick {
            this@TopicActivity.openCommentInput()
        }
    }

    private var shareFragment: ShareDialogFragment? = null
    private fun shareTopicDialog() {
        // Reuses a fragment still registered under the "share" tag; otherwise it makes a new one.
        // Either way the content is set again each time.
        shareFragment = supportFragmentManager.findFragmentByTag("share") as ShareDialogFragment?
        if (shareFragment == null) {
            shareFragment = ShareDialogFragment()
        }
        // The link is formatted with the current topicId, and the share text embeds topicTitle
        // together with that link.
        val link = "http://h5.share.example/" + getString(R.string.share_community_url, topicId)
        val text = getString(R.string.share_community_content, topicTitle, link)
        shareFragment?.setShareContent(link, text, 3)
        shareFragment?.show(supportFragmentManager, "share")
        EventTracker.logEventWithSource("new_popup_share", "other")
    }

    private fun reportComment(id: String, type: Int) {
        presenter?.report(id, type)
    }

    private fun requestDelete() {
        topicId?.let { presenter?.deleteTopic(it) }
    }

    private fun showEmptyCommentWarning() {
        ToastUtil.showToast(R.string.comment_submit_empty)
    }

    private fun selectHotTabAction() {
        // Tapping the tab that is already selected returns early, so no duplicate reload is sent.
        if (adapter?.getSortType() == 0) {
            return
        }
        adapter?.switchSortType(0)
        updateTabStates()
    }

    private fun selectNewTabAction() {
        if (adapter?.getSortType() == 1) {
            return
        }
        adapter?.switchSortType(1)
        updateTabStates()
    }

    /**
     * Every sort change ends here: the tab selection follows sort type 0 or 1, and comments are
     * reloaded with that sort.
     */
    private fun updateTabStates() {
        tv_hot.isSelected = adapter?.getSortType() == 0
        tv_new.isSelected = adapter?.getSortType() == 1
        topicId?.let { presenter?.loadComments(it, adapter?.getSortType() ?: 0) }
        // Passes the comment header position (0 without an adapter) to rv_topic.b.
        rv_topic.b(adapter?.getCommentHeaderPosition() ?: 0)
    }

    private var commentInputDialog: CommentInputDialog? = null
    private fun openCommentInput() {
        // Stops here when PermissionUtil.checkLogin returns false for this screen with code 6.
        if (!PermissionUtil.checkLogin(this, 6)) {
            return
        }
        val detail = adapter?.getTopicDetail()
        // Without loaded topic info there is nothing to attach a comment to, so the dialog is not
        // opened.
        if (detail == null || detail.topicInfo == null) {
            return
        }
        // One dialog instance is kept and given the current topic before each show.
        if (commentInputDialog == null) {
            commentInputDialog = CommentInputDialog()
        }
        topicId?.let { commentInputDialog?.setTopic(it, detail) }
        commentInputDialog?.show(supportFragmentManager, "input")
    }

    /**
     * Undoes what initData set up: the presenter is detached and the event subscription is removed
     * if it is still present.
     */
    override fun releaseResources() {
        rv_topic.e()
        presenter?.detach()
        if (EventBusHelper.isRegistered(this)) {
            EventBusHelper.unregister(this)
        }
    }

    /**
     * Called with a successful detail load: ends the refresh, hides any error view and shows the
     * comment input bar.
     */
    override fun showTopicDetail(topicDetail: TopicDetail, imgContentList: List<ModelTopicContent>) {
        hideLoading()
        topicTitle = topicDetail.title
        adapter?.setTopicDetail(topicDetail, imgContentList)
        topicDetail.user?.let {
            // The delete item appears only when the logged-in user's id equals the topic author's
            // uid.
            if (UserSession.getUserId() == it.uid) {
                toolbar?.menu?.findItem(R.id.menu_delete)?.isVisible = true
            }
        }
    }

    override fun appendComments(commentList: List<ModelComment>) {
        adapter?.addComments(commentList)
    }

    /**
     * Replaces the whole comment list, unlike appendComments, which adds the next page after the
     * existing rows.
     */
    override fun showComments(commentList: List<ModelComment>, imgType: String) {
        adapter?.setComments(commentList, imgType)
        // When the screen was opened to show comments, the list jumps once to the comment header
        // and pins it, then the flag is cleared.
        if (scrollToComments) {
            (rv_topic.layoutManager as LinearLayoutManager).b(
                adapter?.getCommentHeaderPosition() ?: 0, 0
            )
            findViewById<LinearLayout>(R.id.ll_topic_comment_header).visibility = View.VISIBLE
            scrollToComments = false
        }
    }

    fun hideLoading() {
        srl_topic.isRefreshing = false
        errorView?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_comments_input).visibility = View.VISIBLE
    }

    /**
     * The error view replaces the list only when the adapter has no items; existing content stays,
     * and only the refresh spinner stops.
     */
    override fun onLoadError() {
        srl_topic.isRefreshing = false
        if ((adapter?.itemCount ?: 0) <= 0) {
            findViewById<LinearLayout>(R.id.ll_topic).visibility = View.GONE
            showErrorView()
        }
    }

    private var errorView: View? = null
    private var feedbackView: View? = null
    /**
     * The stub is inflated on the first error and its listeners are attached then; later errors
     * only make it visible again.
     */
    private fun showErrorView() {
        EventTracker.logEvent("all_page_data_error")
        if (errorView == null) {
            errorView = findViewById<ViewStub>(R.id.vs_error).inflate()
            errorView
                ?.findViewById<View>(R.id.tv_empty_refresh)
                ?.throttleClick {
                    errorView?.visibility = View.GONE
                    feedbackView?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_topic).visibility = View.VISIBLE
                    // Retry starts a load only when srl_topic.b() returns false.
                    if (!srl_topic.b()) {
                        srl_topic.isRefreshing = true
                        loadTopic()
                    }
                }
            // Keeps the feedback view so the retry handler can show it again.
            feedbackView = errorView?.findViewById<View?>(R.id.ll_feedback)?.apply {
                throttleClick {
                    DisplayUtil.openFeedback(this@TopicActivity)
                }
            }
        }
        errorView?.visibility = View.VISIBLE
    }

    /**
     * Marks that no more comments remain, then reuses updatePage with 0 to re-enable
     * pull-to-refresh.
     */
    override fun onLoadComplete() {
        adapter?.setNoMoreData(true)
        updatePage(0)
    }

    /**
     * Re-enables the refresh that onLoadMore disabled, and hands the value to the adapter's
     * load-more state.
     */
    override fun updatePage(newCommentId: Int) {
        srl_topic.isEnabled = true
        adapter?.setLoadMoreState(newCommentId)
    }

    override fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun hideLoadingDialog() {
        // Dismisses only when the dialog exists and is showing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun closeOnDelete() {
        finish()
    }

    /**
     * Stops the refresh, posts EventPublishSuccess(true), and shows a tip whose confirm button
     * closes the screen through onHomeClicked.
     */
    override fun showTopicNotViewable() {
        srl_topic.isRefreshing = false
        EventBusHelper.post(
            EventPublishSuccess(
                true
            )
        )
        DialogHelper.createTipDialog(
            this, "", this.getString(R.string.topic_not_be_viewed),
            this.getString(R.string.dlg_confirm), "",
            object : DialogHelper.DialogCallback2 {
                override fun onConfirm() {
                    this@TopicActivity.onHomeClicked()
                }

                override fun onCancel() {
                }
            }, false
        ).show()
    }
}
