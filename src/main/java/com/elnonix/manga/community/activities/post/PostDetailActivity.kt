package com.elnonix.manga.community.activities.post

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.EmptyStateBinding
import com.applovin.impl.ew
import com.elnonix.manga.community.R
import com.elnonix.manga.community.databinding.ActivityPostDetailBinding
import com.elnonix.manga.community.model.comment.ModelComment
import com.elnonix.manga.model.interaction.ModelPost
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.GlobalViewModelStore
import com.elnonix.manga.libbase.ModuleBridge
import com.elnonix.manga.libbase.PostBlock
import com.elnonix.manga.libbase.UserBlock
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.util.KeyboardUtils
import com.elnonix.manga.libbase.util.SystemBarUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.ReportChoiceListener
import report.ReportHelper
import ui.ConfirmCallback
import ui.ConfirmDialog
import unnamed.ToastUtil

/**
 * Shows one post with its comments and the toolbar actions for it: block, report, delete, follow
 * and share.
 */
class PostDetailActivity : BaseActivity<ActivityPostDetailBinding>(ActivityPostDetailBinding::inflate) {
    companion object Launcher {
        /**
         * Only the post id goes into the intent; mdl and mdlID are passed to
         * ViewClickUtils.startActivity alongside it.
         */
        fun start(context: Context, mdl: String, postId: Long, mdlID: String) {
            val intent = Intent(context, PostDetailActivity::class.java)
            intent.putExtra("post_id", postId)
            ViewClickUtils.startActivity(context, intent, mdl, mdlID)
        }
    }

    var postId = 0L
    val viewModel: PostDetailViewModel by viewModels()
    val praiseAnim = AnimationUtils.loadAnimation(BaseApp.getApp(), R.anim.praise_anim)
    val adapter = PostDetailAdapter()
    var author: ModelUser? = null
    var errorBinding: EmptyStateBinding? = null

    override fun initData() {
        SystemBarUtils.setup(this)
        // A missing extra reads as -1 and closes the screen before any load starts; an id of 0
        // still passes.
        postId = intent.getLongExtra("post_id", -1L)
        if (postId < 0L) {
            finish()
            return
        }
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
    }

    override fun observeData() {
        viewModel.loadingState.observe(this) { handleLoadingState(it) }
        viewModel.dataState.observe(this) { handlePostDetail(it) }
        viewModel.deletePostState.observe(this) { handleDeletePost(it) }
        viewModel.followState.observe(this) { handleFollowState(it) }
        viewModel.muteState.observe(this) { handleMuteUser(it) }
        viewModel.commentState.observe(this) { handleSendComment(it) }
        viewModel.deleteState.observe(this) { handleDeleteComment(it) }
        viewModel.shortUrlState.observe(this) { handleShortUrl(it) }
        // The first load is requested only after every observer above is registered.
        viewModel.loadData(postId)
        // The user view model lives in the app-wide store, not in this activity
        val userViewModel = ViewModelProvider(
            GlobalViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
        )[UserViewModel::class.java]
        // Any change to the shared user info redraws the whole list, since rows may depend on who
        // is signed in.
        userViewModel.userInfo.observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun refreshData() {
        // errorBinding stays null until the first failed load, so this is a no-op before then.
        errorBinding?.layoutError?.visibility = View.GONE
        viewModel.loadData(postId)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        ViewClickUtils.setClick(binding.ivPraise) {
            binding.ivPraise.startAnimation(praiseAnim)
        }
        ViewClickUtils.setClick(binding.tvTitle) {
            binding.rvContainer.scrollToPosition(0)
        }
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_block_user -> {
                    // Nothing happens if the post has not loaded yet and author is still null.
                    author?.let { user ->
                        lifecycleScope.launch {
                            // withContext suspends until the insert finishes, so the toast and
                            // finish run on the main thread after the write.
                            withContext(Dispatchers.IO) {
                                BaseDatabase.database.userBlockDao().addBlockedUser(UserBlock(user.userId))
                            }
                            ToastUtil.showText(getString(R.string.user_blocked))
                            finish()
                        }
                    }
                }
                R.id.menu_block_post -> {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            BaseDatabase.database.postBlockDao().addBlockedPost(PostBlock(postId.toString(), 1))
                        }
                        ToastUtil.show(R.string.post_blocked)
                        finish()
                    }
                }
                R.id.menu_report_post -> {
                    ReportHelper.showReportDialog(this, PostReportCallback(this))
                }
                R.id.menu_report_user -> {
                    ReportHelper.showReportDialog(this, UserReportCallback(this))
                }
                R.id.menu_delete -> {
                    ConfirmDialog.show(this, getString(R.string.delete_post), DeletePostCallback(this))
                }
                R.id.menu_follow -> {
                    author?.let {
                        // Requests the opposite of the current follow flag; a null userId is sent
                        // as an empty string.
                        viewModel.followRequest(this, it.userId ?: "", !it.isFollow)
                    }
                }
            }
            // Returning true consumes every menu click, including ids not listed above.
            true
        }

        ViewClickUtils.setClick(binding.llData) {
            binding.rvContainer.smoothScrollToPosition(0)
        }
        ViewClickUtils.setClick(binding.ivComment) {
            KeyboardUtils.showSoftInput(binding.etInput)
        }
        ViewClickUtils.setClick(binding.ivShare) {
            viewModel.getShortUrl(this)
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                // viewModel.lastTimestamp is the paging cursor for the next page of comments.
                viewModel.loadComment(postId, adapter.sort, viewModel.lastTimestamp)
            }
        }
        adapter.clickListener = object : PostDetailAdapter.ClickListener {
            override fun clickBlock() {
                KeyboardUtils.showSoftInput(binding.etInput)
            }

            override fun onCommentClick(comment: ModelComment) {
                PostCommentActivity.start(this@PostDetailActivity, postId, comment.id)
            }

            override fun onCommentReport(userId: String, commentId: Long, userName: String?) {
                ReportHelper.showReportDialog(this@PostDetailActivity, object : ReportChoiceListener {
                    override fun onChoice(content: String) {
                        launchOn(Dispatchers.IO) {
                            APIBuilder("api/community/user/sub/report").apply {
                                requestType = 1
                                add("id", commentId.toString())
                                add("cause", content)
                                add("type", 3)
                                add("toUserId", userId)
                                add("toNickName", userName)
                                execute()
                            }
                        }
                        ToastUtil.show(R.string.success)
                    }
                })
            }

            override fun onRefreshComments() {
                // A timestamp of 0 asks for the first page again with the current sort.
                viewModel.loadComment(postId, adapter.sort, 0L)
            }

            override fun onPraiseClick(position: Int, userId: String) {
                val userViewModel = ViewModelProvider(
                    GlobalViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                )[UserViewModel::class.java]
                // Signed-out users go to the login screen and no like is sent.
                if (!userViewModel.isLogin()) {
                    LoginActivity.start(this@PostDetailActivity)
                    return
                }
                ModuleBridge.router?.onLike(this@PostDetailActivity, 31, ew.b(position, userId, ","))
            }
        }
        // Touching the list drops focus from the input, which hides the send button through the
        // focus listener below; returning false keeps scrolling working.
        binding.rvContainer.setOnTouchListener { _, _ ->
            binding.etInput.clearFocus()
            false
        }
        binding.etInput.setOnFocusChangeListener { _, hasFocus ->
            binding.ivSend.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The send icon is selected only while the input holds non-blank text.
                binding.ivSend.isSelected = !s.isNullOrBlank()
            }
        })
        ViewClickUtils.setClick(binding.ivSend) {
            val content = binding.etInput.text.toString()
            // Blank input is ignored; otherwise the field is cleared as soon as the request is
            // issued, not when it succeeds.
            if (content.isBlank()) return@setClick
            viewModel.sendComment(this, postId, content, null)
            binding.etInput.text = null
        }
    }

    private fun handlePostDetail(data: Pair<ModelPost?, List<ModelComment>?>?) {
        // A null pair or a null post both mean the load failed and show the error view.
        if (data == null || data.first == null) {
            // A ViewStub can be inflated only once, so the binding is cached and reused on later
            // failures.
            val error = errorBinding ?: EmptyStateBinding.bind(binding.vsError.inflate()).also { errorBinding = it }
            error.layoutError.visibility = View.VISIBLE
            return
        }
        data.first?.let {
            adapter.setPostData(it)
            author = it.user
            // The post's like field set to 1 is what drives the follow button state.
            setFollowState(it.like == 1)
        }
        data.second?.let {
            // A timestamp of 0 marks the first page, so old comments are replaced rather than
            // appended.
            if (viewModel.lastTimestamp == 0L) {
                adapter.clearData()
            }
            adapter.addData(it)
        }
    }

    private fun handleLoadingState(it: Boolean?) {
        // Only true shows the dialog; false and null leave it as it is.
        if (it != true) return
        showDialog()
    }

    private fun handleMuteUser(it: Boolean?) {
        if (it != true) return
        adapter.notifyItemChanged(0)
    }

    private fun handleFollowState(it: Boolean?) {
        it ?: return
        setFollowState(it)
    }

    private fun handleShortUrl(it: String?) {
        if (it == null) return
        // The short url is stored on the adapter and the header row at position 0 redrawn before
        // sharing.
        adapter.mShortUrl = it
        adapter.notifyItemChanged(0)
        adapter.clickShare(this)
    }

    private fun handleSendComment(it: ModelComment?) {
        it ?: return
        adapter.sendSuccess(it)
        ToastUtil.show(R.string.comments_submit_success)
    }

    private fun handleDeletePost(it: Boolean?) {
        if (it != true) return
        finish()
    }

    private fun handleDeleteComment(it: Long?) {
        if (it == null) return
        adapter.deleteComment(it)
    }

    fun setFollowState(boolean: Boolean) {
        author?.isFollow = boolean
        // The follow button is the action view of a menu item; before the menu exists these
        // lookups are null and only author is updated.
        val followLayout = toolbar?.menu?.findItem(R.id.menu_follow)?.actionView
        val followTv = followLayout?.findViewById<TextView>(R.id.tv_follow)
        followTv?.isSelected = boolean
        if (boolean) {
            followTv?.setText(R.string.personal_bt_following)
        } else {
            followTv?.setText(R.string.personal_bt_follow)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_post_detail, it)
            // Clicks on the action view do not reach the menu listener by themselves, so they are
            // sent through performIdentifierAction to reach the menu_follow branch.
            it.findItem(R.id.menu_follow)?.actionView?.let { actionView ->
                ViewClickUtils.setClick(actionView) {
                    toolbar?.menu?.performIdentifierAction(R.id.menu_follow, 0)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun closeScreen() {
        finish()
    }

    override fun destroy() {
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    private class PostReportCallback(private val activity: PostDetailActivity) : ReportChoiceListener {
        override fun onChoice(content: String) {
            activity.launchOn(Dispatchers.IO) {
                APIBuilder("api/community/user/sub/report").apply {
                    requestType = 1
                    add("id", activity.postId.toString())
                    add("cause", content)
                    add("type", 2)
                    add("toUserId", activity.author?.userId)
                    add("toNickName", activity.author?.nickName)
                    execute()
                }
            }
            ToastUtil.show(R.string.success)
        }
    }

    private class UserReportCallback(private val activity: PostDetailActivity) : ReportChoiceListener {
        override fun onChoice(content: String) {
            activity.launchOn(Dispatchers.IO) {
                APIBuilder("api/community/user/sub/report").apply {
                    requestType = 1
                    add("id", activity.postId.toString())
                    add("cause", content)
                    add("type", 2)
                    add("toUserId", activity.author?.userId)
                    add("toNickName", activity.author?.nickName)
                    execute()
                }
            }
            ToastUtil.show(R.string.success)
        }
    }

    private class DeletePostCallback(private val activity: PostDetailActivity) : ConfirmCallback {
        override fun onConfirm() {
            val viewModel = activity.viewModel
            // The loading dialog is raised before deleting; handleDeletePost closes the screen
            // when the delete reports true.
            viewModel.loadingState.i(true)
            viewModel.deletePost(activity.postId)
        }

        override fun cancel() {
        }
    }
}
