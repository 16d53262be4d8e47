/*
 * Shows the replies to one comment in a bottom-sheet dialog, with an input bar for writing a
 * reply. onCreateDialog reads the comment id from the arguments, inflates and binds the layout,
 * then wires up the list, the skeleton, the view-model observers and the listeners before starting
 * the first load. The reply target (replyType and replyId) is shared state: item actions can
 * change it, and the focus, touch and pause handlers put it back on the root comment. binding is
 * assigned only when a non-blank id is present, so later callers must check that it is
 * initialised.
 */
package com.elnonix.manga.comment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jalralin.libstyle.CustomTextView
import java.util.concurrent.CancellationException
import com.elnonix.manga.databinding.ActivityCommentDetailBinding
import unnamed.AndroidViewUtils
import unnamed.AppContext
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetFragment
import unnamed.DetailAction
import android.app.Dialog as TypedDialog
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.util.KeyboardUtils
import com.elnonix.manga.comics_reader.pay.test.LambdaObserver
import unnamed.LayoutIds
import com.elnonix.manga.libbase.view.ProxyBottomSheetDialog as ListenerClearingDialog
import unnamed.SkeletonConfig as SkeletonConfigBuilder
import unnamed.SkeletonScreen
import unnamed.StringResourceIds
import unnamed.UiUtils
import androidx.viewbinding.ViewBindings
import androidx.core.widget.doOnTextChanged
import com.elnonix.manga.R

class CommentDetailFragment : BaseBottomSheetFragment() {

    /**
     * Id of the root comment whose replies are loaded. When it is null or blank the dialog is
     * dismissed, and it is also the default replyId.
     */
    @JvmField internal var commentId: String? = null

    internal var commentTypeArg: String = ""
    internal var commentExtraArg: String = ""

    val viewModel by viewModels<CommentDetailViewModel>()

    @JvmField internal val adapter = CommentDetailAdapter()
    @JvmField internal var layoutManager: LinearLayoutManager? = null

    /**
     * Together with replyId, this marks what the next reply targets. The pair 1 / commentId means
     * the root comment, and clearReplyTarget restores exactly that pair.
     */
    @JvmField internal var replyType = 1
    @JvmField internal var replyId: String? = null

    internal var skeletonScreen: SkeletonScreen? = null

    /**
     * Set only on the non-blank-id path of onCreateDialog, which is why onPause checks
     * isInitialized first.
     */
    lateinit var binding: ActivityCommentDetailBinding

    internal var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    @JvmField internal var loadingHelper: TypedDialog? = null

    internal var extraHelper: ErrorViewBinding? = null

    /**
     * Leaves reply mode: hides the keyboard and points the input back at the root comment.
     */
    internal fun resetReplyState() {
        // Without input focus there is nothing to undo. This keeps touches on the list from hiding
        // the keyboard or rewriting the hint again and again.
        if (!binding.etComment.isFocused) {
            return
        }
        clearReplyTarget()
    }

    /**
     * Hides the keyboard and points the input back at the root comment, whatever the focus.
     */
    private fun clearReplyTarget() {
        KeyboardUtils.hideKeyboard(binding.etComment)
        replyType = 1
        replyId = commentId
        // The hint names the root comment's author, as reported by the adapter.
        binding.etComment.hint = getString(StringResourceIds.reply_hint, adapter.getCommentUserName())
    }

    /**
     * If the list already holds data, the refresh header is shown. An empty list shows the
     * skeleton instead. A null commentId shows the indicator but starts no load.
     */
    internal fun loadComments() {
        if (adapter.getDataCount() > 0) {
            binding.srlReply.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        commentId?.let { viewModel.loadData(it) }
    }

    override fun getTheme() = R.style.dlg_bottom_sheet_fragment

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the application context when the fragment has no context yet.
        val dialog = ListenerClearingDialog(context ?: AppContext.get(), R.style.dlg_bottom_sheet_fragment)

        // With no context, the arguments are never read and a bare dialog is returned.
        val ctx = context
        if (ctx != null) {
            arguments?.let {
                commentId = it.getString("comment_id")
                // The stored values themselves are used as the lookup keys.
                commentTypeArg = it.getString(commentTypeArg) ?: ""
                commentExtraArg = it.getString(commentExtraArg) ?: ""
            }
            if (commentId.isNullOrBlank()) {
                // A missing or blank id closes the dialog straight away, so binding stays
                // uninitialised.
                UiUtils.dismissDialog(dialog)
            } else {
                val content = View.inflate(context, LayoutIds.activity_comment_detail, null)

                // Looks up each required child and fails with a NullPointerException naming the
                // missing resource, so a broken layout fails here rather than inside bind.
                fun <T : View> requireView(id: Int): T =
                    ViewBindings.findChildViewById<T>(content, id)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + content.resources.getResourceName(id)
                        )

                val commentInput = requireView<EditText>(R.id.et_comment)
                val downButton = requireView<ImageView>(R.id.iv_down)
                val commentBar = requireView<ConstraintLayout>(R.id.ll_comment)
                // The result is discarded; the call only checks that the view exists.
                requireView<LinearLayout>(R.id.ll_content)
                val replyList = requireView<RecyclerView>(R.id.rv_reply)
                val replyRefresh = requireView<SmartRefreshLayout>(R.id.srl_reply)
                val sendButton = requireView<CustomTextView>(R.id.tv_comments_send)
                requireView<CustomTextView>(R.id.tv_title)
                val errorStub = requireView<ViewStub>(R.id.vs_error)

                binding = ActivityCommentDetailBinding.bind(content)
                binding.apply {
                    dialog.setContentView(root)
                    try {
                        // Any failure other than CancellationException is printed and swallowed,
                        // so dialog setup carries on.
                        dialog.setOnCancelListener(null)
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e else e.printStackTrace()
                    }
                    layoutManager = LinearLayoutManager(root.context)
                        .apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                    rvReply.layoutManager = layoutManager
                    rvReply.adapter = adapter

                    // The skeleton covers rvReply with one item of the skeleton layout until real
                    // data arrives.
                    val config3SkeletonBuilder = SkeletonConfigBuilder(rvReply)
                    config3SkeletonBuilder.count = 1
                    config3SkeletonBuilder.adapter = adapter
                    config3SkeletonBuilder.layoutId = LayoutIds.activity_comment_detail_skeleton
                    skeletonScreen = SkeletonScreen(config3SkeletonBuilder)

                    replyId = commentId

                    // Each observer follows the fragment's lifecycle and passes its value to
                    // DetailAction with its own index.
                    viewModel.liveData.observe(
                        this@CommentDetailFragment,
                        LambdaObserver(DetailAction(this@CommentDetailFragment, 0))
                    )
                    viewModel.muteData.observe(
                        this@CommentDetailFragment,
                        LambdaObserver(DetailAction(this@CommentDetailFragment, 1))
                    )
                    viewModel.praiseData.observe(
                        this@CommentDetailFragment,
                        LambdaObserver(DetailAction(this@CommentDetailFragment, 2))
                    )
                    // At this point the adapter is empty, so the first load shows the skeleton
                    // rather than the refresh header.
                    loadComments()

                    // root.parent is the sheet container created by setContentView, so this must
                    // run after that call. Example: a 2000 px screen and 90 dp at density 3 (270
                    // px) give a peek height of 1730 px.
                    bottomSheetBehavior = BottomSheetBehavior.from(root.parent as View).apply {
                        peekHeight =
                            AndroidViewUtils.getScreenHeight(ctx) - AndroidViewUtils.dpToPx(
                                ctx,
                                90f
                            )
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = false
                    }
                    dialog.window?.setWindowAnimations(R.style.popup_window_bottom_anim)

                    UiUtils.setClickCallback(
                        downButton, DetailAction(this@CommentDetailFragment, 3)
                    )
                    // Whenever the input loses focus, the reply target goes back to the root
                    // comment.
                    etComment.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) clearReplyTarget() }
                    // Pull-to-refresh reloads from the root id, not from the current reply target.
                    srlReply.setOnRefreshListener { commentId?.let { viewModel.loadData(it) } }
                    adapter.setOnItemClickListener(CommentDetailCallbacks(this@CommentDetailFragment, 0))
                    adapter.setOnLoadMoreListener(CommentDetailCallbacks(this@CommentDetailFragment, 1))
                    // The send button looks selected only for non-empty text. Null or "" gives
                    // length 0, so it is not selected.
                    etComment.doOnTextChanged { text, _, _, _ -> tvCommentsSend.isSelected = (text?.length ?: 0) > 0 }
                    // Returning false leaves the touch unconsumed, so the list still scrolls.
                    rvReply.setOnTouchListener { _, _ -> resetReplyState(); false }
                    UiUtils.setClickCallback(tvCommentsSend, CommentSubmitAction(this@CommentDetailFragment, 0))
                }
                return dialog
            }
        }
        return dialog
    }

    override fun onPause() {
        // Guards against the early-dismiss path, where binding was never assigned.
        if (::binding.isInitialized) resetReplyState()
        super.onPause()
    }
}
