/*
 * Shows one community post and its comments, for the post id carried by the launching intent. The
 * activity observes the LiveData states of PostDetailViewModel. The post detail arrives first,
 * fills the adapter and toolbar, and then asks for the first comment page; the load-more listener
 * appends the later pages. Likes, comments, follows, deletes, blocks, reports and shares go to the
 * view model, to CommunityService's praise queue, to the local database or to a report request,
 * and most results come back through the observed states. The author field is filled when the
 * detail loads, and the menu, likes, comments and follow all read it.
 */
package com.elnonix.manga.community.activities.post

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MenuItem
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
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ActivityPostDetailBinding
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.model.comment.ModelComment
import com.elnonix.manga.community.model.post.ModelPostDetail
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.AppViewModelStore as GlobalViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.matisse.ImagePreviewActivity
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.ProfileRoutes
import image.CoverUrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dialog.ReportChoiceListener
import report.ReportHelper
import com.elnonix.manga.libbase.util.KeyboardUtils
import unnamed.ToastUtil

class PostDetailActivity : BaseActivity<ActivityPostDetailBinding>(ActivityPostDetailBinding::inflate) {
    companion object Launcher {
        /**
         * Only the post id is put in the intent here; mdl and mdlID go unchanged to
         * ViewClickUtils.startActivity, which starts the intent.
         */
        fun start(context: Context, mdl: String, postId: Long, mdlID: String) {
            val intent = Intent(context, PostDetailActivity::class.java)
            intent.putExtra("post_id", postId)
            ViewClickUtils.startActivity(context, intent, mdl, mdlID)
        }
    }

    /**
     * Stays 0 until initData reads the extra; every load, like, report and delete call uses this
     * value.
     */
    var postId = 0L
    val viewModel: PostDetailViewModel by viewModels()
    /**
     * One animation instance is shared by the bottom-bar like and every comment like.
     */
    val praiseAnim = AnimationUtils.loadAnimation(BaseApp.getApp(), R.anim.praise_anim)
    val adapter = PostDetailAdapter()
    /**
     * Null until the first successful detail load; menu visibility, follow state and the praise
     * and comment requests all read it.
     */
    var author: ModelUser? = null
    /**
     * Inflated from the view stub on the first failed load, then kept so that later failures reuse
     * it.
     */
    var errorBinding: EmptyStateBinding? = null

    override fun initCustom() {
    }

    override fun initData() {
        // A missing extra gives -1 and the screen closes; an id of 0 still passes this check.
        postId = intent.getLongExtra("post_id", -1L)
        if (postId < 0L) {
            finish()
            return
        }
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
        // Must run after the adapter is attached, because the observers fill that adapter as soon
        // as data arrives.
        observeData()
    }

    fun observeData() {
        viewModel.loadingState.observe(this) { handleLoadingState(it) }
        viewModel.dataState.observe(this) { handlePostDetail(it) }
        viewModel.listState.observe(this) { handleComments(it) }
        viewModel.deleteState.observe(this) { handleDeletePost(it) }
        viewModel.followState.observe(this) { handleFollowState(it) }
        viewModel.muteState.observe(this) { handleSendComment(it) }
        viewModel.commentState.observe(this) { handleDeleteComment(it) }
        viewModel.shortUrlState.observe(this) { handleShortUrl(it) }
        // Called after every observer is registered, so the results of this load reach the
        // handlers above.
        viewModel.loadData(postId)
        // The user view model lives in the app-wide store, not in this activity
        val userViewModel = ViewModelProvider(
            GlobalViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
        )[UserViewModel::class.java]
        // A change to the signed-in user rebinds every row. The adapter reads the current user,
        // for example to decide which comments can be deleted.
        userViewModel.userInfo.observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

    fun refreshData() {
        // The error view is hidden before reloading; handlePostDetail shows it again if this load
        // also fails.
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(postId)
    }

    /**
     * Looks the view model up in the app-wide store on every call. Because a ViewModelProvider
     * returns the same instance for a store and class, this is the same object observed in
     * observeData.
     */
    private fun userViewModel(): UserViewModel = ViewModelProvider(
        GlobalViewModelStore.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
    )[UserViewModel::class.java]

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        // The animation plays even when the user is signed out; praisePost then redirects to login
        // instead of liking.
        ViewClickUtils.setClick(binding.ivPraise) {
            binding.ivPraise.startAnimation(praiseAnim)
            praisePost()
        }
        ViewClickUtils.setClick(binding.tvTitle) {
            binding.rvContainer.scrollToPosition(0)
        }
        ViewClickUtils.setClick(binding.llData) {
            binding.rvContainer.smoothScrollToPosition(0)
        }
        ViewClickUtils.setClick(binding.ivComment) {
            KeyboardUtils.showSoftInput(binding.etInput)
        }
        ViewClickUtils.setClick(binding.ivShare) {
            viewModel.getShortUrl(postId)
        }
        // Later pages use the view model's lastTimestamp as the cursor, while first-page loads
        // pass 0.
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadComment(postId, adapter.sortType, viewModel.lastTimestamp)
            }
        }
        adapter.listener = object : PostDetailAdapter.ActionListener {
            // The type value from the adapter is passed through unchanged as user_type.
            override fun onUserClick(type: Int, uid: String) {
                startActivity(
                    ProfileRoutes.intent(this@PostDetailActivity, ProfileRoutes.PERSONAL_DETAIL)
                        .putExtra("user_id", uid)
                        .putExtra("user_type", type)
                )
            }

            override fun onBlockUser(uid: String) {
                viewModel.shieldUser(uid)
            }

            override fun onBlockComment(id: String) {
                viewModel.shieldContent(id)
            }

            override fun onCommentLike(view: View, id: Long, isLike: Boolean, uid: String) {
                view.startAnimation(praiseAnim)
                // Type 2 is a comment's like; the post id goes along with it.
                CommunityService.enqueuePraise(ModelPraise(2, id, isLike, uid, postId))
            }

            override fun onLoadComments() {
                // Reloads from the first page (cursor 0) with the adapter's current sort type, for
                // example after the sort is switched.
                viewModel.loadComment(postId, adapter.sortType, 0L)
            }

            override fun onReport(id: Long, uid: String, name: String?) {
                // Type 3 marks a comment report; the author's uid and name are sent as the report
                // target.
                ReportHelper.showReportDialog(this@PostDetailActivity, ReportCallback(this@PostDetailActivity, id, 3, uid, name))
            }

            override fun onTopicClick(topic: ModelPostTopic) {
                startActivity(
                    Intent().setClassName(this@PostDetailActivity, TopicsFragment.TOPIC_DETAIL)
                        .putExtra("subject_id", topic.id)
                        .putExtra("source_type", 0)
                )
            }

            override fun onPostLike(view: View, isLike: Boolean) {
                binding.ivPraise.isSelected = isLike
                // Only the bottom icon is synced here; the adapter has already changed its own
                // row. The author's id may be null if no detail has loaded.
                CommunityService.enqueuePraise(ModelPraise(1, postId, isLike, author?.userId, postId))
            }

            override fun onLikesClick() {
                startActivity(Intent(this@PostDetailActivity, PostLikesActivity::class.java).putExtra("post_id", postId))
            }

            override fun onImageClick(uri: String) {
                // Every image of the post goes to the viewer, opened at the tapped one.
                val images = ArrayList(adapter.contents.filter { it.type != 1 }
                    .map { CoverUrlBuilder.build(it.content, adapter.imageParam) })
                // If the tapped uri is not among the built URLs, indexOf gives -1 and
                // coerceAtLeast(0) opens the viewer at the first image.
                startActivity(
                    Intent(this@PostDetailActivity, ImagePreviewActivity::class.java)
                        .putStringArrayListExtra("extra_image_content", images)
                        .putExtra("extra_select_image_position", images.indexOf(uri).coerceAtLeast(0))
                )
            }

            override fun onDeleteComment(comment: ModelComment) {
                viewModel.deleteComment(comment, postId)
            }

            override fun onCommentClick(comment: ModelComment) {
                startActivity(
                    Intent(this@PostDetailActivity, PostCommentActivity::class.java)
                        .putExtra("post_id", postId)
                        .putExtra("comment_id", comment.id)
                )
            }

            override fun onClick() {
                binding.etInput.clearFocus()
            }
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls while the input
        // loses focus.
        binding.rvContainer.setOnTouchListener { _, _ ->
            binding.etInput.clearFocus()
            false
        }
        // The send button shows only while the input has focus; the text watcher below then
        // selects it when there is text.
        binding.etInput.setOnFocusChangeListener { _, hasFocus ->
            binding.ivSend.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A selected send button means the text is not blank; blank text stays unselected,
                // and the send click ignores it too.
                binding.ivSend.isSelected = !s.isNullOrBlank()
            }
        })
        ViewClickUtils.setClick(binding.ivSend) {
            val content = binding.etInput.text.toString()
            // Blank input is ignored; signed-out users go to the login screen. Otherwise the
            // field is cleared as soon as the request is issued, not when it succeeds.
            if (content.isBlank()) return@setClick
            if (!userViewModel().isLogin()) {
                LoginActivity.start(this)
                return@setClick
            }
            // The author's id and nickname go with the comment, and either may be null before the
            // detail loads. The result comes back through muteState to handleSendComment.
            viewModel.comment(postId, author?.userId, author?.nickName, content)
            binding.etInput.text = null
        }
    }

    /** The bottom bar's like: the same as the like in the list's header. */
    private fun praisePost() {
        if (!userViewModel().isLogin()) {
            LoginActivity.start(this)
            return
        }
        // Nothing is toggled before the post content has loaded, because the praise row has no
        // position yet.
        if (adapter.contents.isEmpty()) return
        adapter.isPraised = !adapter.isPraised
        // The count never drops below zero. Example: a count of 0 with isPraised turned off stays
        // 0, not -1.
        if (adapter.isPraised) adapter.praiseCount++ else if (adapter.praiseCount > 0) adapter.praiseCount--
        adapter.notifyItemChanged(adapter.contents.size + 1, "updatePraise")
        binding.ivPraise.isSelected = adapter.isPraised
        CommunityService.enqueuePraise(ModelPraise(1, postId, adapter.isPraised, author?.userId, postId))
    }

    private fun handlePostDetail(data: PostDetailViewModel.ModelBaseData<ModelPostDetail>?) {
        // Closes the progress shown by handleLoadingState, whether this load succeeded or failed.
        hideProgress()
        val detail = data?.data
        // A failed load, or a post that is blocked (9999), shows the error view.
        if (detail == null) {
            // A view stub can only be inflated once, so the binding is cached and reused on later
            // failures.
            val error = errorBinding ?: EmptyStateBinding.bind(binding.vsError.inflate()).also { errorBinding = it }
            error.root.visibility = View.VISIBLE
            // The retry click is set again on every failure; each time it replaces the previous
            // listener.
            ViewClickUtils.setClick(error.emptyBtnRetry) { refreshData() }
            return
        }
        author = detail.user
        ImageLoader.loadImage(binding.ivCover, CoverUrlBuilder.build(detail.user.cover, detail.user.coverType), false)
        binding.tvTitle.text = detail.user.nickName
        binding.tvTime.text = DateTimeUtils.formatTime(detail.timestamp)
        binding.ivPraise.isSelected = detail.isLike
        with(adapter) {
            title = detail.title
            // imageVersion and imageParam both take imgType, with an empty string when it is null.
            imageVersion = detail.imgType ?: ""
            imageParam = detail.imgType ?: ""
            contents.clear()
            contents.addAll(detail.content)
            topics.clear()
            topics.addAll(detail.subs)
            likes.clear()
            detail.likeUsers?.let { likes.addAll(it) }
            hotCount = detail.hotCount
            commentCount = detail.commentCount
            praiseCount = detail.likeCount
            isPraised = detail.isLike
            // Comments start two rows after the content. Example: with 3 content items, the first
            // comment sits at position 5, one after the praise row at 4.
            firstCommentPosition = contents.size + 2
            notifyDataSetChanged()
        }
        // The author's isLike flag is whether the reader follows them.
        setFollowState(detail.user.isLike)
        // Rebuilds the menu now that the author is known, so delete or follow can appear.
        invalidateOptionsMenu()
        // Comments are only requested after the detail has arrived, starting from cursor 0.
        viewModel.loadComment(postId, adapter.sortType, 0L)
    }

    private fun handleComments(state: BaseListViewModel.ListState<ModelComment>?) {
        // A null state is ignored.
        state ?: return
        // The loading flag is cleared before success and failure are handled.
        adapter.isLoading = false
        if (!state.isSuccess) {
            // An empty list shows the failed row; a failed later page the footer's tap-to-retry.
            adapter.isLoadFailed = true
            // Example: a failed first page shows no load footer, while a failed second page with
            // comments already shown gets the failed footer.
            adapter.setLoadMode(if (adapter.comments.isEmpty()) BaseMoreAdapter.LOAD_MODE_NONE else BaseMoreAdapter.LOAD_MODE_FAILED)
            adapter.notifyDataSetChanged()
            return
        }
        adapter.isLoadFailed = false
        // A first page replaces the comments shown so far.
        if (state.isRefresh) adapter.comments.clear()
        adapter.comments.addAll(state.data)
        adapter.setLoadMode(state.loadMode)
        adapter.notifyDataSetChanged()
    }

    private fun handleLoadingState(it: Boolean?) {
        // Only true shows the progress; false is ignored, so hiding is left to handlePostDetail or
        // a failed delete.
        if (it != true) return
        showProgress()
    }

    private fun handleFollowState(it: PostDetailViewModel.ModelBaseData<Boolean>?) {
        it ?: return
        val follow = it.data
        // A null data value means the follow request failed; the message is shown and the follow
        // state is left as it was.
        if (follow == null) {
            ToastUtil.show(it.msg)
            return
        }
        setFollowState(follow)
    }

    private fun handleShortUrl(it: PostDetailViewModel.ModelShortUrl?) {
        if (it == null) return
        // Any code other than 1000 is treated as a failure, and the content is shown as the error
        // text.
        if (it.code != 1000) {
            ToastUtil.show(it.content)
            return
        }
        // On success the content is the link text, handed to a plain-text share chooser with no
        // title.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.content)
        startActivity(Intent.createChooser(send, null))
    }

    private fun handleSendComment(it: MuteDialog.ModelMute?) {
        it ?: return
        // The mute check comes first, so a reply with an expire time opens the mute dialog even if
        // isSuccess is also set.
        when {
            // A muted user learns until when they may not comment.
            it.expireTime > 0 -> MuteDialog.show(this, it.expireTime)
            it.isSuccess -> {
                ToastUtil.show(R.string.comments_submit_success)
                // The count is raised straight away, then the first page is reloaded so the new
                // comment appears.
                adapter.changeCommentCount(true)
                viewModel.loadComment(postId, adapter.sortType, 0L)
            }
            else -> ToastUtil.show(it.msg ?: "")
        }
    }

    private fun handleDeletePost(it: com.elnonix.manga.libbase.model.APIModel?) {
        it ?: return
        // On failure the progress shown by DeletePostCallback is closed here; on success the
        // screen closes.
        if (!it.isSuccess) {
            hideProgress()
            ToastUtil.show(it.msg ?: "")
            return
        }
        finish()
    }

    private fun handleDeleteComment(it: PostDetailViewModel.ModelBaseData<ModelComment>?) {
        it ?: return
        val comment = it.data
        if (comment == null) {
            ToastUtil.show(it.msg)
            return
        }
        // The comment is removed by equality with the returned object; if none matches, the list
        // stays the same but the count still drops.
        adapter.comments.remove(comment)
        adapter.changeCommentCount(false)
        adapter.notifyDataSetChanged()
    }

    fun setFollowState(boolean: Boolean) {
        // The flag is saved on the author so the next menu rebuild and the next follow click read
        // it.
        author?.isLike = boolean
        // Before the menu exists this lookup gives null and no view changes; onCreateOptionsMenu
        // applies the saved flag later.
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
            // The author sees delete; everyone else follow, block and report.
            val isAuthor = author != null && author?.userId == userViewModel().getUserId()
            it.findItem(R.id.menu_delete)?.isVisible = isAuthor
            it.findItem(R.id.menu_follow)?.isVisible = author != null && !isAuthor
            it.findItem(R.id.menu_block_user)?.isVisible = !isAuthor
            it.findItem(R.id.menu_block_post)?.isVisible = !isAuthor
            it.findItem(R.id.menu_report_post)?.isVisible = !isAuthor
            it.findItem(R.id.menu_report_user)?.isVisible = !isAuthor
            // A tap on the follow action view is routed through performIdentifierAction, so it
            // reaches onOptionsItemSelected like a plain menu click.
            it.findItem(R.id.menu_follow)?.actionView?.let { actionView ->
                ViewClickUtils.setClick(actionView) {
                    menu.performIdentifierAction(R.id.menu_follow, 0)
                }
            }
            // Reapplies the stored follow flag to the newly inflated action view.
            author?.let { user -> setFollowState(user.isLike) }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_block_user -> {
                // Nothing happens if the author has not loaded yet.
                author?.let { user ->
                    lifecycleScope.launch {
                        // The database insert runs on the IO dispatcher; the toast and finish run
                        // afterwards on the main thread in the lifecycle scope.
                        withContext(Dispatchers.IO) {
                            BaseDatabase.instance.shieldDao().insert(user.userId)
                        }
                        ToastUtil.show(R.string.user_blocked)
                        finish()
                    }
                }
            }
            R.id.menu_block_post -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // The post id is stored as a string with the value 1.
                        BaseDatabase.instance.otherDao().insert(postId.toString(), 1)
                    }
                    ToastUtil.show(R.string.post_blocked)
                    finish()
                }
            }
            R.id.menu_report_post -> {
                // Type 2 with the post id; if the author is null, the target fields are left out
                // of the request.
                ReportHelper.showReportDialog(this, ReportCallback(this, postId, 2, author?.userId, author?.nickName))
            }
            R.id.menu_report_user -> {
                // Sends the same request as the post report: type 2 with the post id and the
                // author's id and name.
                ReportHelper.showReportDialog(this, ReportCallback(this, postId, 2, author?.userId, author?.nickName))
            }
            R.id.menu_delete -> {
                // Confirming runs DeletePostCallback; the last argument true is passed through to
                // DialogUtils.createConfirmDialog.
                DialogUtils.showDialog(
                    DialogUtils.createConfirmDialog(
                        this, null, getString(R.string.delete_post), getString(R.string.delete),
                        getString(R.string.cancel), DeletePostCallback(this), true
                    )
                )
            }
            R.id.menu_follow -> {
                // Nothing happens if the author has not loaded yet. Signed-out users are sent to
                // login instead.
                author?.let {
                    if (!userViewModel().isLogin()) {
                        LoginActivity.start(this)
                    } else {
                        // Requests the opposite of the current follow flag.
                        viewModel.follow(it.userId, it.isLike)
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every item matched above counts as handled; other items go to the superclass.
        return true
    }

    override fun back() {
        finish()
    }

    /**
     * Nothing extra is released; the observers are tied to this activity's lifecycle.
     */
    override fun destroy() {
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /** Reports the post or its author (type 2) or a comment (type 3) with the chosen cause. */
    private class ReportCallback(
        private val activity: PostDetailActivity,
        private val id: Long,
        private val type: Int,
        private val toUserId: String?,
        private val toNickName: String?
    ) : ReportChoiceListener {
        /**
         * The request runs on the IO dispatcher and its reply is not read. The success toast is
         * shown as soon as the request is launched, without waiting for the reply.
         */
        override fun onChoice(content: String) {
            activity.launch(Dispatchers.IO) {
                APIBuilder("api/community/user/sub/report").apply {
                    method = 1
                    params["id"] = id.toString()
                    params["cause"] = content
                    params["type"] = type
                    // Optional target fields are added only when present, so a missing author
                    // sends only id, cause and type.
                    toUserId?.let { params["toUserId"] = it }
                    toNickName?.let { params["toNickName"] = it }
                }.post()
            }
            ToastUtil.show(R.string.report_success)
        }
    }

    /**
     * Holds the activity so that the confirm step can reach its view model and post id.
     */
    private class DeletePostCallback(private val activity: PostDetailActivity) : CustomDialog.DialogListener {
        override fun onConfirm() {
            // The loading dialog is raised before deleting; handleDeletePost closes the screen
            // when the delete succeeds.
            activity.showProgress()
            activity.viewModel.deletePost(activity.postId)
        }

        /**
         * Cancelling does nothing; the dialog is simply dismissed.
         */
        override fun cancel() {
        }
    }
}
