package com.elnonix.manga.comment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.f0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.UiHelper
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.KeyboardUtil
import com.elnonix.manga.libbase.util.SystemBarUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.MuteDialog
import unnamed.ToastUtil
import com.elnonix.manga.profile.personal.PersonalDetailActivity

import com.elnonix.manga.databinding.ActivityCommentDetailBinding

import skeleton.ListSkeleton
import skeleton.SkeletonHelper

import viewbinding.LayoutNetworkErrorBinding

class CommentDetailActivity :
    BaseActivity<ActivityCommentDetailBinding>({ ActivityCommentDetailBinding.inflate(it) }) {

    companion object {
        fun launch(
            context: BaseActivity<*>,
            commentId: String,
            preMdl: String,
            preMdlID: String
        ) {
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra("comment_id", commentId)
            UiHelper.startActivity(
                context,
                intent,
                preMdl,
                preMdlID
            )
        }
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    private val commentId: String? by lazy {
        // Reads the extra written by launch; the key must stay the same in both places.
        intent.getStringExtra("comment_id")
    }
    private var replyCommentId: String? = null
    private var loadMoreHelper: ListSkeleton? = null
    private val viewModelLazy = viewModels<CommentDetailViewModel>()
    private val viewModel get() = viewModelLazy.value
    private var errorView: LayoutNetworkErrorBinding? = null
    private val adapter by lazy {
        CommentAdapter()
    }
    private var layoutManager: LinearLayoutManager? = null
    // 1 while the reply targets the top comment, 2 once a reply row has been picked;
    // resetReplyState sets it back to 1.
    private var replyType = 1

    override fun onCreateExtra() {
    }

    override fun initView() {
        SystemBarUtil.setup(this)
        toolbar?.setTitle(R.string.comments)
        layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.rvReply.layoutManager = layoutManager
        binding.rvReply.adapter = adapter

        val builder = SkeletonHelper.bind(binding.rvReply)
        // One placeholder row of the empty-reply layout is shown while the first page loads.
        builder.count = 1
        builder.adapter = adapter
        builder.layoutId = R.layout.item_empty_reply
        loadMoreHelper = ListSkeleton(builder)
    }

    override fun initData() {
        // Without a comment id nothing can be loaded or replied to, so the screen closes before
        // any observer is registered.
        if (commentId.isNullOrBlank()) {
            finish()
            return
        }
        // Replies go to the top comment until a row's reply action picks another target.
        replyCommentId = commentId
        viewModel.data.observe(this) { result ->
            if (result.isRefresh) {
                loadMoreHelper?.hide()
                binding.srlContainer.p()
                if (result.code == 1000) {
                    result.data?.let { data ->
                        data.comment?.let { comment ->
                            val finishText = data.list
                            // Rows and hint are replaced only when a list arrives; a null list
                            // leaves the previous content on screen.
                            if (finishText != null) {
                                adapter.comment = comment
                                adapter.replies.clear()
                                adapter.replies.addAll(finishText)
                                adapter.notifyDataSetChanged()

                                binding.etContent.hint =
                                    getString(R.string.reply_comment_hint, comment.nickName)
                            }
                        }
                    }
                } else if (result.code == 9999) {
                    ToastUtil.showRes(R.string.comment_unavailable)
                    finish()
                    // Skips setLoadMoreState because the activity is already finishing.
                    return@observe
                } else {
                    // The full-screen error appears only while the adapter holds fewer than two
                    // items; otherwise existing content stays and only the toast reports the
                    // failure.
                    if (adapter.itemCount < 2) {
                        val error = errorView
                        if (error != null) {
                            NetworkErrorUtil.showNetworkError(
                                this,
                                error,
                                result.code,
                                result.msg,
                                result.shouldCheckNetwork,
                                true
                            )
                        } else {
                            // The error layout is inflated on first failure only
                            errorView = f0_2.f(
                                binding.vsError,
                                "null cannot be cast to non-null type android.view.ViewStub"
                            )
                            errorView?.root?.setBackgroundResource(R.color.white)
                            NetworkErrorUtil.showNetworkError(
                                this,
                                errorView,
                                result.code,
                                result.msg,
                                result.shouldCheckNetwork,
                                false
                            )
                        }
                    }
                    ToastUtil.show(result.msg)
                }
            } else {
                if (result.code == 1000) {
                    // A failed page appends nothing, but the load-more state below is still
                    // updated.
                    adapter.addData(result.data?.list ?: emptyList())
                }
            }
            // Runs for refresh and load-more results alike, after the rows have changed.
            adapter.setLoadMoreState(result.loadMoreState)
        }

        viewModel.replyResult.observe(this) { mute ->
            hideProgress()
            when (mute.code) {
                1000 -> {
                    // Input is cleared and the target reset before refreshing, so the next send
                    // goes to the top comment.
                    binding.etContent.text.clear()
                    resetReplyState()
                    ToastUtil.showRes(R.string.reply_success)
                    refreshComments()
                }
                2005 -> {
                    MuteDialog.show(
                        this,
                        mute.muteTime
                    )
                }
                else -> {
                    // Falls back to the generic network message when the result has no text.
                    val message = mute.msg ?: getString(R.string.error_network)
                    ToastUtil.show(message)
                }
            }
        }

        viewModel.praiseResult.observe(this) { state ->
            hideProgress()
            adapter.updatePraise(state.position, state.isLike)
            if (state.msg.isNotEmpty()) {
                ToastUtil.show(state.msg)
            }
        }
        refreshComments()
    }

    override fun onRetry() {
        errorView?.root?.visibility = View.GONE
        refreshComments()
    }

    override fun onBackClick() {
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        binding.etContent.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                resetReplyState()
            }
        }
        binding.srlContainer.setOnRefreshListener {
            commentId?.let { viewModel.refresh(it) }
        }
        adapter.setOnItemClickListener(object : CommentAdapter.OnItemClickListener {
            override fun onUserClick(position: Int, userId: String?) {
                PersonalDetailActivity.launch(
                    this@CommentDetailActivity,
                    userId,
                    position
                )
            }

            override fun onReply(position: Int, commentId: String?, name: String?) {
                // Choosing the top comment itself counts as type 1; any other row gives type 2.
                replyType =
                    if (this@CommentDetailActivity.commentId == commentId) 1 else 2
                binding.etContent.hint =
                    getString(R.string.reply_comment_hint, name)
                replyCommentId = commentId
                KeyboardUtil.showSoftInput(binding.etContent)
                // Aligns the tapped row with the top of the list.
                layoutManager?.scrollToPositionWithOffset(position, 0)
            }

            override fun onPraise(commentId: String?, position: Int, thumbUp: Boolean) {
                commentId?.let { commentId ->
                    showProgress()
                    viewModel.praiseComment(
                        commentId,
                        position,
                        thumbUp
                    )

                }
            }

            override fun onShieldContent(contentId: String) {
                viewModel.shieldContent(contentId)
                ToastUtil.showRes(R.string.comment_unavailable)
            }

            override fun onShieldUser(userId: String) {
                viewModel.shieldUser(userId)
                ToastUtil.showRes(R.string.comments_shield_tips)
            }

            override fun onReport(
                id: String?,
                mangaId: String?,
                mangaName: String?,
                content: String?,
                chapterId: String?,
                mangaChapterName: String?,
                authorId: String?,
                authorName: String?
            ) {
                // Both ids are required; every other missing field is sent as an empty string.
                if (id == null || mangaId == null) {
                    return
                }
                val title = getString(R.string.report_comment)
                val message = getString(R.string.report_comment_message)
                val confirm = getString(R.string.report)
                val cancel = getString(R.string.cancel)
                val listener = object : CustomDialog.OnDialogClickListener {
                    override fun confirm() {
                        viewModel.onReportClick(
                            id,
                            mangaId,
                            mangaName ?: "",
                            content ?: "",
                            chapterId ?: "",
                            mangaChapterName ?: "",
                            authorId ?: "",
                            authorName ?: ""
                        )
                        // Shown as soon as the request is issued, not after a response.
                        ToastUtil.showRes(R.string.report_success)
                    }

                    override fun cancel() {
                    }
                }
                UiHelper.showDialog(
                    CustomDialog.create(
                        this@CommentDetailActivity,
                        title,
                        message,
                        confirm,
                        cancel,
                        listener,
                        true
                    )
                )
            }
            override fun onClose() {
                finish()
            }
        })

        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                val id = commentId ?: return
                viewModel.readMore(id)
            }
        })

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Whitespace-only text still selects the button; the send click rejects it after
                // trimming.
                binding.tvSend.isSelected = s.isNotEmpty()
            }
        })

        binding.rvReply.setOnTouchListener { _, _ ->
            resetReplyState()
            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            false
        }

        UiHelper.click(binding.tvSend) {
            // Trimming drops leading and trailing characters up to and including the space
            // character; isBlank then also catches other whitespace left in between.
            val content = binding.etContent.text?.toString()?.trim { it <= ' ' } ?: ""
            if (content.isBlank()) {
                ToastUtil.showRes(R.string.comment_empty)
            } else if (content.length > 900) {
                ToastUtil.showRes(R.string.comment_limit)
            } else {
                // With no target nothing is sent and no progress is shown.
                replyCommentId?.let {
                    showProgress()
                    viewModel.reply(it, content, replyType)
                }
            }
        }
    }

    private fun resetReplyState() {
        // Acts only while the input has focus, so calls from touches or onPause leave an unfocused
        // field alone.
        if (!binding.etContent.isFocused) {
            return
        }
        KeyboardUtil.hideSoftInput(binding.etContent)
        replyType = 1
        replyCommentId = commentId
        binding.etContent.hint =
            getString(R.string.reply_comment_hint, adapter.comment?.nickName ?: "")
    }

    private fun refreshComments() {
        // With rows already shown the skeleton is skipped; it only covers the empty first load.
        if (adapter.getDataCount() > 0) {
            binding.srlContainer.l()
        } else {
            loadMoreHelper?.show()
        }
        val id = commentId ?: return
        viewModel.refresh(id)
    }

    override fun onPause() {
        // Hides the keyboard and restores the top-comment target before the activity pauses.
        resetReplyState()
        super.onPause()
    }
}
