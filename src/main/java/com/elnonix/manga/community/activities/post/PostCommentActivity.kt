package com.elnonix.manga.community.activities.post

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.EmptyStateBinding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.comment.FocusChangeListener
import com.elnonix.manga.community.R
import com.elnonix.manga.community.databinding.ActivityPostCommentBinding
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.RouterHolder
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.KeyboardUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.task.CommentDetailBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import report.ReportDialog
import ui.ConfirmListener
import com.elnonix.manga.libbase.DialogUtils
import skeleton.Skeleton
import skeleton.SkeletonLoader

/**
 * Screen for one comment of a post and its replies. It needs a post id and a comment id from the
 * intent.
 */
class PostCommentActivity :
    BaseActivity<ActivityPostCommentBinding>(ActivityPostCommentBinding::inflate) {

    companion object {
        /**
         * Both ids go in as extras, and initView finishes the screen if either one is missing.
         */
        fun start(context: Context, post: Long, id: Long) {
            val intent = Intent(context, PostCommentActivity::class.java)
            intent.putExtra("post_id", post)
            intent.putExtra("comment_id", id)
            ViewClickUtils.startActivity(context, intent)
        }
    }

    var loader: SkeletonLoader? = null
    var postId = 0L
    var commentId = 0L
    var loadJob: Job? = null
    var timestamp = 0L
    var errorBinding: EmptyStateBinding? = null
    var comment: ModelCommentDetail? = null

    val praiseAnim =
        AnimationUtils.loadAnimation(BaseApp.instance(), R.anim.praise_anim)

    val adapter = TopicDetailView()
    val comments = arrayListOf<ModelCommentDetail>()
    val cachedReplies = arrayListOf<ModelCommentDetail>()

    override fun exitPage() {
        finish()
    }

    override fun onEmptyAction() {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let { menuInflater.inflate(R.menu.menu_comment_detail, it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initView() {
        ScreenUtils.initStatusBar(this)
        // A missing extra reads as -1 and closes the screen before any view setup. An id of 0 is
        // still accepted.
        postId = intent.getLongExtra("post_id", -1)
        if (postId < 0) {
            finish()
            return
        }
        commentId = intent.getLongExtra("comment_id", -1)
        if (commentId < 0) {
            finish()
            return
        }
        toolbar?.setTitle(R.string.comment_details)
        // The 1 is the vertical orientation, and false keeps items in normal order.
        binding.rvComments.layoutManager =
            LinearLayoutManager(
                this,
                1,
                false
            )
        binding.rvComments.adapter = this@PostCommentActivity.adapter
        // The skeleton wraps the same adapter and shows one placeholder row until the first load
        // calls back.
        val builder = Skeleton.bind(binding.rvComments)
        builder.adapter = adapter
        builder.layoutId = R.layout.activity_post_comment_skeleton
        builder.count = 1
        loader = SkeletonLoader(builder)
    }

    override fun refreshData() {
        loader?.show()
        // A timestamp of 0 loads the comment from the start rather than continuing a page.
        loadComment(commentId, 0L)
    }

    override fun retryLoad() {
        // The error view is hidden first so it doesn't sit on top of the skeleton during the
        // retry.
        errorBinding?.root?.visibility = View.GONE
        loader?.show()
        loadComment(commentId, 0L)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_report) {
                ReportDialog.show(
                    this,
                    ReportChoice(this, commentId, comment?.user?.userId, comment?.content)
                )
            }
            // True is returned for every item, so all menu clicks are consumed here.
            return@setOnMenuItemClickListener true
        }

        ViewClickUtils.click(binding.ivPraise, PraiseClickListener(this))

        // Returning false lets the list keep scrolling while the touch also closes the keyboard.
        binding.rvComments.setOnTouchListener { _, _ ->
            KeyboardUtils.hideKeyboard(binding.etInput)
            return@setOnTouchListener false
        }
        binding.etInput.onFocusChangeListener =
            FocusChangeListener(this@PostCommentActivity)
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // The send icon only looks active when the input holds something other than
                // whitespace.
                binding.ivSend.isSelected = !p0.isNullOrBlank()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        ViewClickUtils.click(binding.ivSend, CameraClickListener(this))

        adapter.refreshListener = object : BaseMoreAdapter.OnRefreshListener {
            override fun onRefresh() {
                // Load-more passes the stored timestamp, so paging resumes after the last loaded
                // page.
                loadComment(commentId, timestamp)
            }
        }

        adapter.callback = object : ItemInteraction {
            override fun hideKeyboard() {
                KeyboardUtils.hideKeyboard(binding.etInput)
            }

            override fun onPraise(view: CustomTextView, id: Long, isPraise: Boolean, userId: String) {
                // Clearing first makes a repeated tap restart the animation instead of being
                // ignored.
                view.clearAnimation()
                view.startAnimation(praiseAnim)
                // Only a praise on the main comment is mirrored to the bottom-bar praise icon.
                // Reply praises leave it unchanged.
                if (this@PostCommentActivity.commentId == id) {
                    binding.ivPraise.isSelected = isPraise
                }
                CommunityService.enqueuePraise(
                    ModelPraise(
                        2,
                        id,
                        isPraise,
                        userId,
                        postId
                    )
                )
            }

            override fun onReport(userId: String, id: Long, content: String?) {
                ReportDialog.show(this@PostCommentActivity, ReportChoice(this@PostCommentActivity, id, userId, content))
            }

            override fun onReload() {
                loadComment(commentId, 0L)
            }

            override fun onItemClick(item: ModelCommentDetail, position: Int) {
                launchTask {
                    PostReplyActivity.start(this@PostCommentActivity, postId, item.id.toLong(), position)
                }
            }

            override fun onReply(position: Int, userId: String) {
                // The view model comes from the app-wide store, so login state matches the rest of
                // the app.
                val viewModel = ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                ).get(UserViewModel::class.java)
                if (!viewModel.isLogin()) {
                    LoginActivity.start(this@PostCommentActivity)
                    return
                }

                // The position and user id are joined with a comma into a single route argument.
                RouterHolder.router?.navigate(
                    this@PostCommentActivity,
                    31,
                    "$position,$userId"
                )
            }
        }
    }

    override fun usesToolbar(): Boolean = true

    /**
     * Deletion only starts after the user confirms. The progress shown here is hidden by the
     * result or failure handlers.
     */
    fun delete(comm: ModelCommentDetail, refresh: Boolean) {
        ViewClickUtils.showDialog(DialogUtils.createConfirmDialog(
            this,
            null,
            getString(R.string.delete_comment_tip),
            getString(R.string.delete),
            getString(R.string.dlg_cancel),
            object : ConfirmListener {
                override fun confirm() {
                    showProgress()
                    launchTask(
                        Dispatchers.IO
                    ) {
                        deleteComment(comm, refresh)
                    }
                }

                override fun cancel() {
                }
            },
            true
        ))
    }

    fun loadComment(id: Long, time: Long) {
        // Cancelling the previous job means a refresh and a load-more never run at the same time.
        loadJob?.cancel()
        loadJob = launchTask(
            Dispatchers.IO
        ) {
            // The local comment and reply lists are rebuilt from the database on every load,
            // before the request is sent.
            comments.clear()
            comments.addAll(BaseDatabase.database.commentDao().loadAll())
            cachedReplies.clear()
            cachedReplies.addAll(BaseDatabase.database.replyDao().loadByType(2))
            // The requested timestamp is stored before the request so that load-more continues
            // from it. The callback also gets it to tell a first page from a later one.
            timestamp = time
            CommentDetailBuilder("api/community/comment/detail")
                .apply {
                    requestMode = 1
                    params["id"] = id
                    params["type"] = this@PostCommentActivity.adapter.type
                    params["timestamp"] = time
                    callback = CommentDetailCallback(
                        this@PostCommentActivity,
                        time
                    )
                }
                .request()
        }
    }
}
