/*
 * Sends a v3 reply to one comment, with ReplyCommentCallback posting the outcome to the view
 * model.
 */
package com.elnonix.manga.profile.interaction

import com.elnonix.manga.libbase.http.APIBuilder

class ReplyCommentRequest(
    private val replyCommentId: String?,
    private val content: String?,
    private val model: MyCommentsViewModel
) {
    suspend fun request() {
        APIBuilder("api/v3/comment/reply").apply {
            // A null id or null content is omitted, while type is always sent as 2.
            replyCommentId?.let {
                params["commentId"] = it
            }
            content?.let {
                params["content"] = it
            }
            params["type"] = 2
            callback = ReplyCommentCallback(model)
        }.execute()
    }
}
