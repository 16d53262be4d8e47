/*
 * Sends a delete call for one user comment, with DeleteCommentCallback posting the outcome to the
 * view model.
 */
package com.elnonix.manga.profile.interaction

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.model.interaction.ModelUserComment

class DeleteCommentRequest(
    private val type: Int,
    private val comment: ModelUserComment,
    private val model: MyCommentsViewModel
) {
    suspend fun request() {
        APIBuilder("api/v3/user/comment/delete").apply {
            params["type"] = type
            // Each of commentId, mangaId and chapterId is added only when non-null, so the request
            // carries whichever identifiers the comment has.
            comment.commentId?.let {
                params["commentId"] = it
            }
            comment.mangaId?.let {
                params["mangaId"] = it
            }
            comment.chapterId?.let {
                params["chapterId"] = it
            }
            callback = DeleteCommentCallback(model)
        }.execute()
    }
}
