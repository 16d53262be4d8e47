package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.model.comment.ModelComment

internal suspend fun ComicsReaderBasePresenter.praiseComment(comment: ModelComment, like: Boolean) {
    // The id stays in pendingBooks until the callback returns; a null id adds nothing.
    comment.id?.let {
        pendingBooks.add(it)
    }
    // like (the state the tap turns the comment to) picks the request: like or unlike.
    if (like) {
        APIBuilder("api/v3/comment/like").apply {
            comment.id?.let {
                params["commentId"] = it
            }
            callback = LikeCallback(this@praiseComment, comment)
        }.post()
    } else {
        APIBuilder("api/v3/comment/unlike").apply {
            comment.id?.let {
                params["commentId"] = it
            }
            callback = UnlikeCallback(this@praiseComment, comment)
        }.post()
    }
}
