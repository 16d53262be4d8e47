package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.model.comment.ModelComment

internal suspend fun ComicsReaderBasePresenter.praiseComment(comment: ModelComment) {
    // The id stays in failedPages until the callback returns; a null id adds nothing.
    comment.id?.let {
        failedPages.add(it)
    }
    // The current isLiked picks the request: not liked sends like, liked sends unlike.
    if (!comment.isLiked) {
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
