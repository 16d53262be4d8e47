/*
 * Shows one comment with its replies and lets the user reply, praise, report or shield content and
 * users. Requests go to CommentDetailViewModel, and results come back on three observed streams:
 * liveData for page loads (refresh replaces, load-more appends), muteData for reply outcomes and
 * praiseData for praise outcomes. The fields replyCommentId and replyType choose who the next
 * reply targets; item taps change them, and clearReplyTarget sets them back to the root comment.
 * loadMoreHelper is built in initCustom, and refreshComments only shows it when it is non-null.
 */
package com.elnonix.manga.comment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.MuteDialog
import unnamed.ToastUtil
import com.elnonix.manga.profile.personal.PersonalDetailActivity

import com.elnonix.manga.databinding.ActivityCommentDetailBinding

import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.UiUtils

class CommentDetailActivity :
    BaseActivity<ActivityCommentDetailBinding>({ ActivityCommentDetailBinding.inflate(it) }) {

    companion object {
        /**
         * Only the comment id travels as the "comment_id" extra; preMdl and preMdlID are handed to
         * UiUtils.startActivityWithDefaults along with a fixed 0.
         */
        fun launch(
            context: BaseActivity<*>,
            commentId: String,
            preMdl: String,
            preMdlID: String
        ) {
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra("comment_id", commentId)
            UiUtils.startActivityWithDefaults(context, intent, preMdl, preMdlID, 0)
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    // Read once from the launching intent; it is null when the extra is absent, and initData then
    // closes the screen.
    private val commentId: String? by lazy {
        intent.getStringExtra("comment_id")
    }
    // Id the next reply is sent to: null until initData sets it to commentId, changed by
    // onItemClick and reset by clearReplyTarget.
    private var replyCommentId: String? = null
    private var loadMoreHelper: SkeletonScreen? = null
    private val viewModelLazy = viewModels<CommentDetailViewModel>()
    val viewModel get() = viewModelLazy.value
    private var errorView: LayoutDataEmptyBinding? = null
    private val adapter by lazy {
        CommentDetailAdapter()
    }
    private var layoutManager: LinearLayoutManager? = null
    // Passed unchanged to viewModel.reply: 1 when the target is the root comment, 2 when it is any
    // other row.
    private var replyType = 1

    override fun initCustom() {
        toolbar?.setTitle(R.string.comments)
        layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.rvReply.layoutManager = layoutManager
        binding.rvReply.adapter = adapter

        // One placeholder row of item_comment_detail_empty covers the list until the first refresh
        // result hides it.
        val builder = SkeletonConfig(binding.rvReply)
        builder.count = 1
        builder.adapter = adapter
        builder.layoutId = R.layout.item_comment_detail_empty
        loadMoreHelper = SkeletonScreen(builder)
    }

    override fun initData() {
        // A missing or blank id such as "" or "  " closes the screen before any observer is
        // registered or any load starts.
        if (commentId.isNullOrBlank()) {
            finish()
            return
        }
        replyCommentId = commentId
        // Refresh results replace the whole thread, while load-more results only append rows.
        viewModel.liveData.observe(this) { result ->
            if (result.isRefresh) {
                loadMoreHelper?.hide()
                binding.srlReply.finishRefresh()
                // On code 1000 the adapter is updated only when both question and list are
                // non-null; otherwise the old rows stay, but the skeleton is still hidden.
                if (result.code == 1000) {
                    result.data?.let { data ->
                        data.question?.let { comment ->
                            val finishText = data.list
                            if (finishText != null) {
                                adapter.setData(comment, finishText)
                                binding.etComment.hint =
                                    getString(R.string.reply_hint, comment.userNickName ?: "")
                            }
                        }
                    }
                } else if (result.code == 9999) {
                    ToastUtil.show(R.string.comment_unavailable)
                    finish()
                    // Skips setLoadMode because the activity is already finishing.
                    return@observe
                } else {
                    // The error layout appears only when the adapter holds fewer than two items;
                    // with more rows the content stays and only the toast below shows.
                    if (adapter.itemCount < 2) {
                        val error = errorView
                        if (error != null) {
                            ErrorViewHelper.showError(
                                this,
                                error,
                                result.code,
                                result.msg,
                                result.shouldCheckNetwork,
                                true
                            )
                        } else {
                            // The error layout is inflated on first failure only
                            errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                            // Background is set once, right after the stub is inflated; later
                            // failures reuse this binding.
                            errorView?.root?.setBackgroundResource(R.color.white)
                            ErrorViewHelper.showError(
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
                    // A failed load-more adds no rows, but its status still reaches setLoadMode
                    // below.
                    adapter.addData(result.data?.list ?: emptyList())
                }
            }
            // Runs for every result except code 9999, which returns early.
            adapter.setLoadMode(result.status)
        }

        // Carries the outcome of a reply; the progress shown by the send button is hidden first.
        viewModel.muteData.observe(this) { mute ->
            hideProgress()
            when (mute.code) {
                // Clears the input, drops a reply target only if the input still has focus, and
                // reloads so the new reply appears.
                1000 -> {
                    binding.etComment.text.clear()
                    resetReplyState()
                    ToastUtil.show(R.string.reply_success)
                    refreshComments()
                }
                // Code 2005 opens the mute dialog with the expiry from the response instead of a
                // toast.
                2005 -> {
                    MuteDialog.show(
                        this,
                        mute.expireTime
                    )
                }
                else -> {
                    // Falls back to the generic network message when the response has no msg.
                    val message = mute.msg ?: getString(R.string.error_load_data_network)
                    ToastUtil.show(message)
                }
            }
        }

        // The row is set to state.praise whether or not the request failed; a non-empty errorMsg
        // is also shown as a toast.
        viewModel.praiseData.observe(this) { state ->
            hideProgress()
            adapter.changeCommentPraise(state.position, state.praise)
            if (state.errorMsg.isNotEmpty()) {
                ToastUtil.show(state.errorMsg)
            }
        }
        refreshComments()
    }

    // Hides any error layout before reloading so the list is visible again.
    override fun refreshAfterNetworkRestore() {
        errorView?.root?.visibility = View.GONE
        refreshComments()
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        // Losing focus sends the next reply back to the root comment and resets the hint.
        binding.etComment.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                clearReplyTarget()
            }
        }
        // Pull-to-refresh always reloads from the root comment id, not from replyCommentId.
        binding.srlReply.setOnRefreshListener {
            commentId?.let { viewModel.loadData(it) }
        }
        adapter.setOnItemClickListener(object : CommentDetailAdapter.OnActionListener {
            override fun onUserClick(userId: String, userType: Int) {
                startActivity(
                    Intent(this@CommentDetailActivity, PersonalDetailActivity::class.java)
                        .putExtra("user_id", userId)
                        .putExtra("user_type", userType)
                )
            }

            // Tapping the root row, whose id equals commentId, gives type 1; tapping any reply
            // gives type 2. The keyboard opens and the tapped row scrolls to the top.
            override fun onItemClick(position: Int, id: String, nickName: String?) {
                replyType =
                    if (this@CommentDetailActivity.commentId == id) 1 else 2
                binding.etComment.hint =
                    getString(R.string.reply_hint, nickName ?: "")
                replyCommentId = id
                binding.etComment.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.showSoftInput(binding.etComment, 0)
                layoutManager?.scrollToPositionWithOffset(position, 0)
            }

            override fun onPraiseClick(position: Int, id: String, isPraise: Boolean) {
                // An empty id changes nothing, neither the row nor the server.
                if (id.isNotEmpty()) {
                    // The row changes at once; a failed request puts it back (praiseData).
                    adapter.changeCommentPraise(position, isPraise)
                    viewModel.praiseComment(isPraise, id, position)
                }
            }

            override fun onReportClick(
                id: String,
                mangaId: String,
                mangaName: String,
                content: String?,
                chapterId: String,
                chapterName: String,
                toUserId: String,
                toNickName: String?
            ) {
                // Both the comment id and mangaId are required; without either, no dialog is
                // shown.
                if (id.isEmpty() || mangaId.isEmpty()) {
                    return
                }
                val title = getString(R.string.report_comment)
                val message = getString(R.string.report_comment_message)
                val confirm = getString(R.string.report)
                val cancel = getString(R.string.cancel)
                // Only confirming sends the report; cancel is a no-op.
                val listener = object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        viewModel.onReportClick(
                            id,
                            mangaId,
                            mangaName,
                            content ?: "",
                            chapterId,
                            chapterName,
                            toUserId,
                            toNickName ?: ""
                        )
                        // Shown as soon as the report is kept, not after it is sent.
                        ToastUtil.show(R.string.report_success)
                    }

                    override fun cancel() {
                    }
                }
                UiUtils.showDialog(
                    CustomDialog.createDialog(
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

            // The toast appears right after the call, without waiting for a result.
            override fun onShieldContent(contentId: String) {
                viewModel.shieldContent(contentId)
                ToastUtil.show(R.string.comment_unavailable)
            }

            // Same pattern as shielding content: request, then an immediate toast.
            override fun onShieldUser(userId: String) {
                viewModel.shieldUser(userId)
                ToastUtil.show(R.string.comments_shield_tips)
            }

            // The adapter can close the screen itself, for example from a row control.
            override fun onClose() {
                finish()
            }
        })

        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Paging needs the root id; without it, load-more does nothing.
                val id = commentId ?: return
                viewModel.readMore(id)
            }
        })

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only the send button's look changes; whitespace-only text marks it as well, and
                // the click handler rejects it.
                binding.tvCommentsSend.isSelected = s.isNotEmpty()
            }
        })

        // Returns false so scrolling and row clicks still get the touch, while a focused input
        // drops its reply target.
        binding.rvReply.setOnTouchListener { _, _ ->
            resetReplyState()
            false
        }

        ViewClickHelper.click(binding.tvCommentsSend) {
            // Characters up to ' ' are trimmed before checks, so 901 characters left after
            // trimming are rejected while 900 pass.
            val content = binding.etComment.text?.toString()?.trim { it <= ' ' } ?: ""
            if (content.isBlank()) {
                ToastUtil.show(R.string.comment_submit_empty)
            } else if (content.length > 900) {
                ToastUtil.show(R.string.hint_content_long)
            } else {
                // No request is sent while replyCommentId is null, which is only the case before
                // initData runs.
                replyCommentId?.let {
                    showProgress()
                    viewModel.reply(it, content, replyType)
                }
            }
        }
    }

    // When the input is not focused the target is left as it is, so touches and onPause only reset
    // an active reply.
    private fun resetReplyState() {
        if (!binding.etComment.isFocused) {
            return
        }
        clearReplyTarget()
    }

    // Hides the keyboard and points the next reply at the root comment, taking the hint's name
    // from the adapter.
    private fun clearReplyTarget() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(binding.etComment.windowToken, 0)
        replyType = 1
        replyCommentId = commentId
        binding.etComment.hint =
            getString(R.string.reply_hint, adapter.getCommentUserName())
    }

    // With rows on screen the pull-refresh header is shown; with an empty list the skeleton row is
    // shown. A load starts in both cases.
    private fun refreshComments() {
        if (adapter.getDataCount() > 0) {
            binding.srlReply.autoRefresh()
        } else {
            loadMoreHelper?.show()
        }
        val id = commentId ?: return
        viewModel.loadData(id)
    }

    // Resets a focused reply target and hides the keyboard before the screen pauses.
    override fun onPause() {
        resetReplyState()
        super.onPause()
    }
}
