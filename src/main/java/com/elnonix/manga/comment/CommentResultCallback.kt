package com.elnonix.manga.comment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.model.comment.ModelComment
import unnamed.StringResourceIds
import unnamed.ToastUtils

/**
 * Result callback for posting a comment in [CommentsActivity].
 */
class CommentResultCallback(val activity: CommentsActivity) : ApiResultCode() {

    /**
     * Failures only switch to the main thread to show the message.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        withContext(Dispatchers.Main) {
            showFailure(activity, msg)
        }
    }

    /**
     * Parsing runs off the main thread; only UI changes go to Main. Code 1000 adds the comment,
     * 2005 shows the posting limit.
     */
    override suspend fun success(s: String) {
        val comment = withContext(Dispatchers.Default) {
            parseComment(s)
        }
        when (comment.code) {
            1000 -> {
                withContext(Dispatchers.Main) {
                    addComment(activity, comment)
                }
            }
            2005 -> {
                withContext(Dispatchers.Main) {
                    showCommentLimit(activity, comment)
                }
            }
            else -> {
                // Falls back to the generic network error text when the response has no message.
                withContext(Dispatchers.Main) {
                    showFailure(activity, comment.msg ?: activity.getString(StringResourceIds.error_load_data_network))
                }
            }
        }
    }
}

/** The posted comment (or the refusal: its code, message and, when muted, expireTime). */
internal fun parseComment(json: String): ModelComment = fromJson<ModelComment>(json)

/**
 * The comment was posted: the input is emptied, the keyboard closed, every tab's list reloads and
 * the comment is kept, newest first, for the caller (back() returns them).
 */
internal fun addComment(activity: CommentsActivity, comment: ModelComment) {
    activity.hideProgress()
    activity.binding.etCommentsInput.text?.clear()
    activity.resetReplyState()
    ToastUtils.show(activity.getString(StringResourceIds.sent))
    activity.refreshLists()
    activity.comments.add(0, comment)
}

/** The poster is muted: until when ([MuteDialog]). */
internal fun showCommentLimit(activity: CommentsActivity, comment: ModelComment) {
    activity.hideProgress()
    MuteDialog.show(activity, comment.expireTime)
}

/** The request failed: its message. */
internal fun showFailure(activity: CommentsActivity, msg: String) {
    activity.hideProgress()
    ToastUtils.show(msg)
}
