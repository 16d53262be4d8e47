package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.model.comment.ModelComment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlikeCallback(
    private val presenter: ComicsReaderBasePresenter,
    private val comment: ModelComment
) : HttpRequest.ResponseListener() {

    override suspend fun success(result: String) {
        // Both outcomes remove the id that praiseComment added to pendingBooks.
        presenter.pendingBooks.remove(comment.id ?: "")
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Failure sets the comment back to liked, for example the hot count 4 becomes 5; the row shows it again.
        comment.isLike = true
        comment.hotCount++
        presenter.pendingBooks.remove(comment.id ?: "")
        withContext(Dispatchers.Main) { presenter.adapter.showComments(comment.chapterId) }
    }
}
