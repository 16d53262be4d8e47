package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.model.comment.ModelComment

class LikeCallback(
    private val presenter: ComicsReaderBasePresenter,
    private val comment: ModelComment
) : HttpRequest.ResponseCallback() {

    override suspend fun onSuccess(json: String) {
        // Both outcomes remove the id that praiseComment added to failedPages.
        presenter.failedPages.remove(comment.id)
    }

    override suspend fun onError(code: Int, message: String, isRelogin: Boolean) {
        // Failure sets the comment back to unliked, for example likeCount 5 becomes 4.
        comment.isLiked = false
        comment.likeCount--
        presenter.failedPages.remove(comment.id)
    }
}
