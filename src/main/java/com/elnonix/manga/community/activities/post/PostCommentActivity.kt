/*
 * Shows one comment of a post with its replies, and lets the user praise it, reply to it or to one
 * of its replies, report it, shield it or delete it. initData reads both ids, sets up the list and
 * skeleton, then loadComment fetches a page on the IO dispatcher and hands the response to
 * PostCommentLoadListener. Sends and deletes are APIBuilder posts whose listeners switch back to
 * the main thread to hide progress and update the screen. Shielded user and comment ids live in
 * the database and are copied into two lists at each load. replyTo carries the chosen target from
 * a reply click to the next send.
 */
package com.elnonix.manga.community.activities.post

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ActivityPostCommentBinding
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.util.KeyboardUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.ProfileRoutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import report.ReportHelper
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtil
import databinding.EmptyStateBinding

class PostCommentActivity :
    BaseActivity<ActivityPostCommentBinding>(ActivityPostCommentBinding::inflate) {

    companion object {
        /**
         * Both ids go in as extras, and initData finishes the screen if either one is missing.
         */
        fun start(context: Context, post: Long, id: Long) {
            val intent = Intent(context, PostCommentActivity::class.java)
            intent.putExtra("post_id", post)
            intent.putExtra("comment_id", id)
            ViewClickUtils.startActivity(context, intent)
        }
    }

    /**
     * Skeleton placeholder over rvComments, built in initData and shown before each load from the
     * start.
     */
    var loader: SkeletonScreen? = null
    var postId = 0L
    var commentId = 0L
    /**
     * The latest load coroutine; loadComment cancels it before launching the next, so this field
     * tracks one load at a time.
     */
    var loadJob: Job? = null
    /**
     * Time value sent with the latest load request; loadMore passes it back, while 0 asks for the
     * list from the start.
     */
    var timestamp = 0L
    /**
     * Error view, hidden when the network comes back; the ?. calls skip it while it is null.
     */
    var errorBinding: EmptyStateBinding? = null
    /**
     * Menu actions act on this and do nothing while it is null.
     */
    var comment: ModelCommentDetail? = null
    /** The row the input replies to; null replies to the comment itself. */
    var replyTo: ModelCommentDetail? = null

    /**
     * Loaded once with the application context and reused for every praise tap; onPraise clears
     * any running animation before restarting it.
     */
    val praiseAnim =
        AnimationUtils.loadAnimation(BaseApp.getApp(), R.anim.praise_anim)

    /**
     * Row 0 holds the header comment and replies follow from row 1, which is why notify calls
     * offset reply indexes by one.
     */
    val adapter = PostCommentAdapter()
    /** Ids of shielded users. */
    val comments = arrayListOf<String>()
    /** Ids of shielded comments. */
    val cachedReplies = arrayListOf<String>()

    override fun back() {
        finish()
    }

    override fun initCustom() {
    }

    override fun destroy() {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let { menuInflater.inflate(R.menu.menu_comment_detail, it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Until the comment has loaded, every menu item is consumed with no effect.
        val detail = comment ?: return true
        when (item.itemId) {
            R.id.menu_report_user, R.id.menu_report_content -> ReportHelper.showReportDialog(
                this,
                PostCommentReportListener(this, commentId, detail.user.userId, detail.user.nickName)
            )
            // The insert runs on IO; the screen finishes on the main thread only after it returns.
            R.id.menu_shield_user -> launch(Dispatchers.IO) {
                BaseDatabase.instance.shieldDao().insert(detail.user.userId)
                withContext(Dispatchers.Main) { finish() }
            }
            R.id.menu_shield_content -> launch(Dispatchers.IO) {
                // Kind 2 is the same tag that loadComment reads with getAllIds(2) and
                // onDeleteCommentById writes.
                BaseDatabase.instance.otherDao().insert(detail.id.toString(), 2)
                withContext(Dispatchers.Main) { finish() }
            }
            // Passing true means a successful delete closes the screen, because the deleted item
            // is the comment shown here.
            R.id.menu_delete -> delete(detail, true)
        }
        return true
    }

    override fun initData() {
        // The -1 default marks a missing extra; any negative id finishes the screen, while 0 is
        // accepted.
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
        // false keeps items in normal order.
        binding.rvComments.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        binding.rvComments.adapter = this@PostCommentActivity.adapter
        // The skeleton shows one placeholder row of its own layout over the list until data
        // replaces it.
        val builder = SkeletonConfig(binding.rvComments)
        builder.adapter = adapter
        builder.layoutId = R.layout.activity_post_comment_skeleton
        builder.count = 1
        loader = SkeletonScreen(builder)
        refreshData()
    }

    fun refreshData() {
        loader?.show()
        loadComment(commentId, 0L)
    }

    override fun refreshAfterNetworkRestore() {
        // Same as refreshData, except the error view is hidden first so the skeleton is not
        // covered.
        errorBinding?.root?.visibility = View.GONE
        loader?.show()
        loadComment(commentId, 0L)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        ViewClickUtils.setClick(binding.ivPraise) {
            // Taps do nothing until the header comment has loaded.
            val detail = adapter.headerComment ?: return@setClick
            if (!userViewModel().isLogin()) {
                LoginActivity.start(this)
                return@setClick
            }
            // The praise is applied locally before the request: a likeCount of 5 becomes 6 on a
            // like and goes back to 5 on the next tap. The "praise" payload rebinds only that part
            // of row 0.
            detail.isLike = !detail.isLike
            if (detail.isLike) detail.likeCount++ else detail.likeCount--
            adapter.notifyItemChanged(0, "praise")
            adapter.listener?.onPraise(binding.ivPraise, detail.id, detail.isLike, detail.user.userId)
        }

        binding.rvComments.setOnTouchListener { _, _ ->
            KeyboardUtils.hideKeyboard(binding.etInput)
            // Returning false only hides the keyboard and leaves the touch for the list to scroll
            // or click.
            return@setOnTouchListener false
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The send icon's selected state follows whether the input has non-blank text;
                // sendReply repeats the blank check anyway.
                binding.ivSend.isSelected = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        ViewClickUtils.setClick(binding.ivSend) { sendReply() }

        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // Passing the stored timestamp, rather than 0, asks for the page after the one
                // already shown.
                loadComment(commentId, timestamp)
            }
        }

        adapter.listener = object : PostCommentAdapter.OnCommentActionListener {
            override fun onUserClick(type: Int, userId: String) {
                startActivity(
                    ProfileRoutes.intent(this@PostCommentActivity, ProfileRoutes.PERSONAL_DETAIL)
                        .putExtra("user_id", userId)
                        .putExtra("user_type", type)
                )
            }

            override fun onClick() {
                KeyboardUtils.hideKeyboard(binding.etInput)
            }

            override fun onPraise(view: View, commentId: Long, isPraised: Boolean, authorId: String) {
                view.clearAnimation()
                view.startAnimation(praiseAnim)
                // The bottom praise icon mirrors only the comment this screen shows; praising a
                // reply row leaves it unchanged.
                if (this@PostCommentActivity.commentId == commentId) {
                    binding.ivPraise.isSelected = isPraised
                }
                // The request is queued through CommunityService, so this method never waits on
                // the network.
                CommunityService.enqueuePraise(ModelPraise(2, commentId, isPraised, authorId, postId))
            }

            override fun onReport(commentId: Long, userId: String, userName: String) {
                ReportHelper.showReportDialog(
                    this@PostCommentActivity,
                    PostCommentReportListener(this@PostCommentActivity, commentId, userId, userName)
                )
            }

            override fun onReload() {
                loadComment(commentId, 0L)
            }

            override fun onReplyClick(detail: ModelCommentDetail, position: Int) {
                if (!userViewModel().isLogin()) {
                    LoginActivity.start(this@PostCommentActivity)
                    return
                }
                // The header row replies to the comment itself.
                replyTo = if (detail.id == this@PostCommentActivity.commentId) null else detail
                // The hint names the target in both cases, including the header comment's author.
                binding.etInput.hint = getString(R.string.reply_hint, detail.user.nickName)
                KeyboardUtils.showSoftInput(binding.etInput)
            }

            override fun onOwnCommentClick() {
                // The comment's own author was blocked: the thread closes.
                finish()
            }

            override fun onDeleteCommentById(id: String) {
                // Only records the id; the screen stays open, unlike the shield-content menu item.
                launch(Dispatchers.IO) { BaseDatabase.instance.otherDao().insert(id, 2) }
            }

            override fun onDeleteComment(detail: ModelCommentDetail) {
                delete(detail, false)
            }

            override fun onBlockUser(uid: String) {
                // Only records the user; the screen stays open, unlike the shield-user menu item.
                launch(Dispatchers.IO) { BaseDatabase.instance.shieldDao().insert(uid) }
            }
        }
    }

    override fun supportToolBar(): Boolean = true

    /**
     * Taking the ViewModel from AppViewModelStore.store returns the same UserViewModel to every
     * caller that uses that store, so login state is shared rather than per screen.
     */
    private fun userViewModel(): UserViewModel = ViewModelProvider(
        AppViewModelStore.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
    )[UserViewModel::class.java]

    /** Sends the input as a reply to the comment, or to the reply row chosen last. */
    private fun sendReply() {
        val content = binding.etInput.text.toString()
        if (content.isBlank()) return
        if (!userViewModel().isLogin()) {
            LoginActivity.start(this)
            return
        }
        // Capturing replyTo before launching keeps this request's target fixed even if another
        // reply row is tapped while it runs.
        val target = replyTo
        showProgress()
        launch(Dispatchers.IO) {
            APIBuilder("api/community/comment/reply").apply {
                // Without a target, no toUserId or toNickName is sent, and the reply goes to the
                // comment itself; a null nickname is sent as an empty string.
                method = 1
                params["commentId"] = commentId
                params["content"] = content
                params["type"] = 2
                target?.let {
                    params["toUserId"] = it.user.userId
                    params["toNickName"] = it.user.nickName ?: ""
                }
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        // Parsing runs on the IO thread, and onReplyResult then runs on the main
                        // thread because it touches views.
                        val mute = GsonUtil.moshi.adapter(MuteDialog.ModelMute::class.java).fromJson(result)!!
                        withContext(Dispatchers.Main) { onReplyResult(mute) }
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        // Progress is hidden on failure as well, so the indicator never stays up
                        // after a request ends.
                        withContext(Dispatchers.Main) {
                            hideProgress()
                            ToastUtil.show(msg)
                        }
                    }
                }
                post()
            }
        }
    }

    private fun onReplyResult(mute: MuteDialog.ModelMute) {
        hideProgress()
        when {
            // A muted user learns until when they may not comment.
            mute.expireTime > 0 -> MuteDialog.show(this, mute.expireTime)
            mute.isSuccess -> {
                binding.etInput.text.clear()
                // Clearing replyTo makes the next send go to the comment itself again.
                replyTo = null
                ToastUtil.show(R.string.sent)
                loadComment(commentId, 0L)
            }
            else -> ToastUtil.show(mute.msg ?: getString(R.string.error_load_data_network))
        }
    }

    fun delete(comm: ModelCommentDetail, refresh: Boolean) {
        // The delete request is sent only after the user confirms; cancel leaves everything as it
        // was.
        ViewClickUtils.showDialog(DialogUtils.createConfirmDialog(
            this,
            null,
            getString(R.string.delete_comment_tip),
            getString(R.string.delete),
            getString(R.string.dlg_cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    // Progress shows before the IO work starts, and both listener callbacks in
                    // deleteComment hide it.
                    showProgress()
                    launch(Dispatchers.IO) {
                        deleteComment(comm, refresh)
                    }
                }

                override fun cancel() {
                }
            },
            true
        ))
    }

    /** Deleting the comment itself (refresh) closes the thread; a reply leaves the list. */
    private suspend fun deleteComment(comm: ModelCommentDetail, refresh: Boolean) {
        APIBuilder("api/community/user/comment/del").apply {
            method = 1
            params["id"] = comm.id
            params["postId"] = postId
            listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        if (refresh) {
                            finish()
                        } else {
                            // Matching uses indexOf, and a missing comment (-1) leaves the list
                            // untouched. A reply at list index 0 sits in adapter row 1 because of
                            // the header, so row index + 1 is notified.
                            val index = adapter.comments.indexOf(comm)
                            if (index >= 0) {
                                adapter.comments.removeAt(index)
                                adapter.notifyItemRemoved(index + 1)
                            }
                        }
                    }
                }

                override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        ToastUtil.show(msg)
                    }
                }
            }
            post()
        }
    }

    fun loadComment(id: Long, time: Long) {
        // Cancelling first means a refresh issued during a load-more replaces the earlier
        // coroutine instead of running beside it.
        loadJob?.cancel()
        loadJob = launch(
            Dispatchers.IO
        ) {
            // The shielded users and comments are reloaded from the database on every load,
            // before the request is sent.
            val users = BaseDatabase.instance.shieldDao().getAllIds()
            val replies = BaseDatabase.instance.otherDao().getAllIds(2)
            withContext(Dispatchers.Main) {
                // Both lists are cleared and refilled on the main thread, so they are replaced as
                // a whole between frames.
                comments.clear()
                comments.addAll(users)
                cachedReplies.clear()
                cachedReplies.addAll(replies)
            }
            // The request's time is stored so that the next loadMore can pass it back.
            timestamp = time
            APIBuilder("api/community/comment/detail")
                .apply {
                    method = 1
                    params["id"] = id
                    // Sending the adapter's current sortType makes every reload and page keep the
                    // order the user picked.
                    params["type"] = this@PostCommentActivity.adapter.sortType
                    params["timestamp"] = time
                    // The listener receives this activity and the request time, so it can tell a
                    // first page (time 0) from a later page.
                    listener = PostCommentLoadListener(
                        this@PostCommentActivity,
                        time
                    )
                }
                .post()
        }
    }
}
