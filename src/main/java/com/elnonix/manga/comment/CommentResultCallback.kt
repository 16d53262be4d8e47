package com.elnonix.manga.comment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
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
                ToastUtils.show(comment.msg ?: activity.getString(StringResourceIds.error_load_data_network))
            }
        }
    }
}
