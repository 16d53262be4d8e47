/*
 * Builds a community reply call for one comment and sends it, with CommunityReplyCallback
 * reporting the outcome to the given view model.
 */
package com.elnonix.manga.profile.interaction

import community.CommunityApiBuilder

class CommunityReplyRequest(
    private val commentId: Long,
    private val type: Int,
    private val content: String?,
    private val model: MyCommentsViewModel
) {
    suspend fun request() {
        CommunityApiBuilder("api/community/comment/reply", 0).apply {
            params["commentId"] = commentId
            params["type"] = type
            // A null content is left out of params rather than sent.
            content?.let {
                params["content"] = it
            }
            callback = CommunityReplyCallback(model)
        }.execute()
    }
}
