/*
 * One class serves four callbacks of the comment-detail sheet, and kind picks which one when it is
 * built. Each runs inside the fragment, so it reads the fragment's fields directly. Kind 0 handles
 * pages of the thread. On a refresh it stops the skeleton and the pull-refresh, then fills the
 * list, closes the sheet or shows the error. A later page is only appended on success. Kinds 1 and
 * 2 close the loading dialog first, then act on a reply answer or a praise result. Any other kind
 * closes the sheet on a View click. A value of an unexpected type is ignored.
 */
package unnamed

import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentDetailFragment
import com.elnonix.manga.comment.CommentDetailViewModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.view.MuteDialog

/**
 * The comment-detail sheet's observers and close button, by kind: 0 a page of the thread, 1 the
 * answer to a reply, 2 a praise that failed, 3 the close arrow.
 */
class DetailAction(private val fragment: CommentDetailFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        fragment.run {
            when (kind) {
                0 -> {
                    val result = value as? CommentDetailViewModel.ListData ?: return
                    if (result.isRefresh) {
                        skeletonScreen?.hide()
                        binding.srlReply.finishRefresh()
                        // Code 1000 is success. The rows are replaced only when both the parent
                        // comment and its list came back; otherwise the old rows stay.
                        if (result.code == 1000) {
                            val data = result.data
                            val comment = data?.question
                            val list = data?.list
                            if (comment != null && list != null) {
                                adapter.setData(comment, list)
                                // The input hint names the commented user. A missing nickname
                                // gives an empty name.
                                binding.etComment.hint = getString(StringResourceIds.reply_hint, comment.userNickName ?: "")
                            }
                        } else if (result.code == 9999) {
                            // The comment is blocked here: the sheet closes.
                            ToastUtils.showToast(R.string.comment_unavailable)
                            dismiss()
                            // Returning here skips setLoadMode, since the sheet is already
                            // closing.
                            return
                        } else {
                            // The error view covers the list only while it holds no rows.
                            if (adapter.itemCount < 2) {
                                // The error view is inflated once and kept in extraHelper for
                                // later failures. Its retry calls loadComments.
                                val error = extraHelper ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also { extraHelper = it }
                                ErrorViewHelper.showError(error, result.code, result.msg, result.shouldCheckNetwork, false) { loadComments() }
                            }
                            ToastUtils.showToast(result.msg)
                        }
                    } else if (result.code == 1000) {
                        // A failed later page adds nothing, and a null list adds an empty one.
                        adapter.addData(result.data?.list ?: emptyList())
                    }
                    // This runs for refreshes and later pages alike, on success or failure, but
                    // not after a blocked comment.
                    adapter.setLoadMode(result.status)
                }
                1 -> {
                    val mute = value as? MuteDialog.ModelMute ?: return
                    // The loading dialog closes whatever the answer's code.
                    loadingHelper?.let { UiUtils.dismissDialog(it) }
                    when (mute.code) {
                        1000 -> {
                            binding.etComment.text.clear()
                            // After a successful reply, the input is cleared, the reply state is
                            // reset and the comments load again.
                            resetReplyState()
                            ToastUtils.showToast(R.string.reply_success)
                            loadComments()
                        }
                        // Code 2005 opens the mute dialog with the answer's expireTime, but only
                        // while the fragment is attached to an activity.
                        2005 -> activity?.let { MuteDialog.show(it, mute.expireTime) }
                        else -> ToastUtils.showToast(mute.msg ?: getString(R.string.error_load_data_network))
                    }
                }
                2 -> {
                    val state = value as? CommentDetailViewModel.Praise ?: return
                    loadingHelper?.let { UiUtils.dismissDialog(it) }
                    // The row at state.position takes the returned praise state. A non-empty
                    // errorMsg is shown as well.
                    adapter.changeCommentPraise(state.position, state.praise)
                    if (state.errorMsg.isNotEmpty()) ToastUtils.showToast(state.errorMsg)
                }
                else -> if (value is View) dismiss()
            }
        }
    }
}
