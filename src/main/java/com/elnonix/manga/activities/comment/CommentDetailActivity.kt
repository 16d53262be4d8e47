/*
 * Shows one comment with its replies, and lets the user reply to the comment or to one reply, like
 * items, page through replies and report replies. initData reads the comment id from the intent,
 * gets a CommentDetailViewModel and observes its data, replyResult and praiseComment streams
 * before the first refresh. Each observer pushes results into CommentDetailAdapter, the input hint
 * or a toast. The shared fields replyType and replyCommentId choose the target of the next reply:
 * onItemClick sets them, hideSoftInput resets them to the top comment, and comment() sends them
 * through vm.reply. First pages load through loadData and later pages through readMore, and a
 * successful reply triggers a full refresh.
 */
package com.elnonix.manga.activities.comment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.databinding.ActivityCommentDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.view.MuteDialog
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import ab.DisplayUtils
import ab.NumberFormatter
import unnamed.SkeletonConfig

class CommentDetailActivity : BaseActivity<ActivityCommentDetailBinding>() {
    companion object {
        /**
         * Intent extra key; initData finishes the activity when this value is missing or blank.
         */
        const val EXTRAS_COMMENT_ID = "comment_id"
    }

    /**
     * Created the first time an error must be shown, by inflating the vsError stub, then reused
     * because a stub inflates only once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Placeholder over rvReply, shown by refresh only while the adapter holds no data.
     */
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Kept so onItemClick can scroll the tapped item to the top of the list.
     */
    private var dataLayoutManager: LinearLayoutManager? = null

    private var vm: CommentDetailViewModel? = null
    private val mAdapter = CommentDetailAdapter()

    // 1:评论 2:回复
    private var replyType: Int = 1
    /**
     * Id of the top comment; every load uses it, and tapped item ids are compared with it to pick
     * replyType.
     */
    private var commentId: String? = null
    /**
     * Target of the next reply; starts equal to commentId and switches to a reply id when a reply
     * item is tapped.
     */
    private var replyCommentId: String? = null

    override fun initCustom() {
        DisplayUtils.statusBar.setTransparent(this)
        toolbar?.setTitle(R.string.details)
        binding.srlReply.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.color_FF7957),
            ContextCompat.getColor(this, R.color.color_00BEBE)
        )
        dataLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvReply.layoutManager = dataLayoutManager
        binding.rvReply.adapter = mAdapter
        skeletonScreen = SkeletonScreen(
            SkeletonConfig(binding.rvReply)
                .count(1)
                .adapter(mAdapter)
                .load(R.layout.skeleton_layout_comment_detail)
        )
    }

    override fun initData() {
        commentId = intent.getStringExtra(EXTRAS_COMMENT_ID)
        // Without an id no request can be built, so the screen closes before any view model or
        // network work.
        if (commentId.isNullOrBlank()) {
            finish()
            return
        }
        replyCommentId = commentId
        // NewInstanceFactory needs a no-argument constructor on CommentDetailViewModel; the
        // provider keeps the same instance across configuration changes, so these observers
        // reattach to it.
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[CommentDetailViewModel::class.java]
        // isRefresh separates first-page results from later pages: first-page results replace the
        // adapter data and stop both loading indicators, later pages only append.
        vm?.data?.observe(this) { state ->
            if (state.isRefresh) {
                skeletonScreen?.hide()
                binding.srlReply.isRefreshing = false
                if (state.isSuccess) {
                    // The adapter is replaced only when both the comment and its reply list are
                    // present; otherwise the current items stay.
                    state.data?.comment()?.let { comment ->
                        state.data?.replyList()?.let { list ->
                            mAdapter.setData(comment, list)
                            binding.etComment.hint =
                                getString(R.string.reply_s, comment.userName())
                        }
                    }
                } else {
                    // The full error view appears only while the adapter has fewer than two items;
                    // with more, the list stays visible and only the toast reports the failure.
                    if (mAdapter.itemCount < 2) {
                        showErrorView(state.code, state.msg, state.showRetry)
                    }
                    ToastUtils.showToast(state.msg)
                }
            } else {
                if (state.isSuccess) {
                    // A failed later page adds nothing, but the load mode below is still applied
                    // so the footer can reflect the result.
                    mAdapter.addData(state.data?.replyList() ?: listOf())
                }
            }
            mAdapter.setLoadMode(state.loadMode)
        }
        vm?.replyResult?.observe(this) {
            hideProgress()
            // Code 1000 is handled as success, 2005 opens MuteDialog with the payload, and any
            // other code shows the server message or the network error string.
            when (it.code()) {
                1000 -> {
                    replySuccess()
                }
                2005 -> {
                    MuteDialog.show(this, it.payload())
                }
                else -> {
                    ToastUtils.showToast(it.msg() ?: getString(R.string.error_load_data_network))
                }
            }
        }
        vm?.praiseComment?.observe(this) {
            hideProgress()
            // The adapter is updated with the returned position and praise before any error toast,
            // so this observer applies the value whether or not an error message came back.
            mAdapter.changeCommentPraise(it.position, it.praise)
            if (it.errorMsg.isNotEmpty()) {
                ToastUtils.showToast(it.errorMsg)
            }
        }
        refresh()
    }

    private fun hideSoftInput() {
        // Returns early when the input is not focused, so a reply target chosen by tapping an item
        // is kept; when focused, the keyboard is hidden and the target returns to the top comment.
        if (!binding.etComment.isFocused) {
            return
        }
        NumberFormatter.countFormatter.hideKeyboard(binding.etComment)
        replyType = 1
        replyCommentId = commentId
        binding.etComment.hint =
            getString(R.string.reply_s, mAdapter.getCommentUserName())
    }

    override fun onPause() {
        hideSoftInput()
        super.onPause()
    }

    private fun refresh() {
        // Once data exists, the pull spinner is used instead of the skeleton so the visible list
        // is not covered.
        if (mAdapter.getDataCount() > 0) {
            binding.srlReply.isRefreshing = true
        } else {
            skeletonScreen?.show()
        }
        commentId?.let { id ->
            vm?.loadData(id, getHttpTag())
        }
    }

    /**
     * Order matters: the text is cleared, hideSoftInput resets the target to the top comment, then
     * refresh reloads so the new reply appears.
     */
    private fun replySuccess() {
        binding.etComment.text.clear()
        hideSoftInput()
        ToastUtils.showToast(R.string.success)
        refresh()
    }

    private fun showErrorView(code: Int, msg: String, showRetry: Boolean) {
        // Local copy lets the compiler smart-cast the mutable property to non-null.
        val errorBinding = errorBinding
        if (errorBinding != null) {
            ErrorViewHelper.setup(
                this,
                errorBinding,
                code,
                msg,
                showRetry,
                true
            )
        } else {
            // The first error inflates the stub and paints it white; the setup call passes false
            // here but true on later calls that reuse the binding.
            this@CommentDetailActivity.errorBinding =
                LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                    this.root.setBackgroundResource(R.color.white)
                    ErrorViewHelper.setup(
                        this@CommentDetailActivity,
                        this,
                        code,
                        msg,
                        showRetry,
                        false
                    )
                }
        }
    }

    override fun back() {
        finish()
    }

    fun comment() {
        // Trims every character up to a space, which includes control characters; a null text
        // becomes an empty string.
        val content = binding.etComment.text?.toString()?.trim { it <= ' ' } ?: ""
        if (content.isBlank()) {
            ToastUtils.showToast(R.string.wrong_content)
            return
        }
        // The limit counts the trimmed text in UTF-16 units, so 901 characters after trimming is
        // rejected.
        if (content.length > 900) {
            ToastUtils.showToast(R.string.comment_limit_tip)
            return
        }
        // With no target id, nothing is sent and no progress is shown; the replyResult observer
        // hides the progress opened here.
        replyCommentId?.let { id ->
            showProgress()
            vm?.reply(id, content, replyType, getHttpTag())
        }
    }

    override fun destroy() {

    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden first so the skeleton or spinner started by refresh is visible.
        errorBinding?.root?.visibility = View.GONE
        refresh()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        super.setListener()
        // The input grows to five lines while focused and shrinks to one otherwise.
        binding.etComment.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.etComment.setLines(5)
                } else {
                    binding.etComment.setLines(1)
                }
            }
        binding.srlReply.setOnRefreshListener {
            // Pull-to-refresh calls loadData directly rather than refresh, so the skeleton never
            // appears here.
            commentId?.let { id ->
                errorBinding?.root?.visibility = View.GONE
                vm?.loadData(id, getHttpTag())
            }
        }
        mAdapter.setOnItemClickListener(
            object : CommentDetailAdapter.OnItemClickListener {
                override fun onUserClick(userId: String?, position: Int) {
                    PersonalDetailActivity.launch(
                        this@CommentDetailActivity,
                        userId,
                        position
                    )
                }

                override fun onPraiseClick(position: Int, id: String?, isLike: Boolean) {
                    id?.let { commentId ->
                        showProgress()
                        vm?.praiseComment(position, commentId, isLike)
                    }
                }

                override fun onItemClick(position: Int, id: String?, userName: String?) {
                    // Tapping the top comment itself gives type 1 with its own id; tapping any
                    // reply gives type 2 with that reply's id.
                    replyType = if (commentId == id) {
                        1
                    } else {
                        2
                    }
                    binding.etComment.hint =
                        getString(R.string.reply_s, userName)
                    replyCommentId = id
                    NumberFormatter.countFormatter.showKeyboard(binding.etComment)
                    // An offset of 0 aligns the tapped item with the top edge of the list.
                    dataLayoutManager?.scrollToPositionWithOffset(position, 0)
                }

                override fun onReportClick(
                    cId: String?,
                    id: String?,
                    content: String?,
                    userId: String?,
                    userName: String?,
                    userAvatar: String?,
                    time: String?,
                    likes: String?
                ) {
                    // Both the comment id and the reply id must be present or no dialog opens; the
                    // other null fields are sent as empty strings.
                    cId?.let { commentId ->
                        id?.let { replyId ->
                            val dialog = DialogHelper.DialogCallback.createDialog(
                                this@CommentDetailActivity,
                                getString(R.string.report_desc),
                                getString(R.string.report_detail),
                                getString(R.string.report_option),
                                getString(R.string.cancel),
                                object : DialogHelper.DialogCallback {
                                    override fun onConfirm() {
                                        vm?.onReportClick(
                                            commentId,
                                            replyId,
                                            content ?: "",
                                            userId ?: "",
                                            userName ?: "",
                                            userAvatar ?: "",
                                            time ?: "",
                                            likes ?: ""
                                        )
                                        // The thanks toast is shown right after the call, without
                                        // waiting for any result.
                                        ToastUtils.showToast(R.string.thank_for_feedback_and_report)
                                    }

                                    override fun cancel() {

                                    }
                                },
                                true
                            )
                            // failures while showing the dialog are ignored
                            try {
                                if (!dialog.isShowing) {
                                    dialog.show()
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            })
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Requests the next page; its results arrive with isRefresh false and are appended
                // by the data observer.
                commentId?.let { id ->
                    vm?.readMore(id, getHttpTag())
                }
            }
        })
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The send icon is selected for any non-empty text, including whitespace only,
                // which comment() later rejects.
                binding.ivComment.isSelected = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Returning false leaves the touch to the list so it still scrolls, while each touch runs
        // hideSoftInput.
        binding.rvReply.setOnTouchListener { _, _ ->
            hideSoftInput()
            false
        }
        binding.ivComment.setOnClickListener(ClickListenerWrapper {
            comment()
        })
    }
}
