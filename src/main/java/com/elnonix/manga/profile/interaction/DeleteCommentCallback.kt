/*
 * Reports the outcome of a comment delete to the view model's commentResults, as a message only.
 */
package com.elnonix.manga.profile.interaction

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest

class DeleteCommentCallback(
    private val model: MyCommentsViewModel
) : HttpRequest.ResponseListener() {
    override suspend fun onFailure(code: Int, msg: String, showToast: Boolean) {
        model.commentResults.i(
            MyCommentsViewModel.ModelCommentResult(msg = msg)
        )
    }

    /**
     * The response body is not read, so any success posts the localized deleted message.
     */
    override suspend fun onSuccess(response: String) {
        model.commentResults.i(MyCommentsViewModel.ModelCommentResult(msg = BaseApp.Companion.getApp().getString(R.string.deleted_successful_novel)))
    }
}
