package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.APIBuilder

internal suspend fun ComicsReaderBasePresenter.loadComments(
    chapter: ModelChapterDetail
) {
    APIBuilder("api/v6/comment/list").apply {
        // A null book or chapter id leaves that parameter out; the request is still posted.
        bookId?.let {
            params["mangaId"] = it
        }
        chapter.chapterId?.let {
            params["chapterId"] = it
        }
        params["type"] = 2
        params["timestamp"] = "0"
        params["source"] = 1
        callback = CommentListCallback(
            this@loadComments,
            chapter
        )
    }.post()
}
