/*
 * Posts a request for one chapter's comment list, keyed by the presenter's mangaId and that
 * chapter's id; CommentsResponseCallback receives the reply with that chapter.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.APIBuilder

internal suspend fun ComicsReaderBasePresenter.loadComments(
    chapter: ModelChapterDetail
) {
    APIBuilder("api/v6/comment/list").apply {
        params["mangaId"] = mangaId
        params["chapterId"] = chapter.chapterId
        params["type"] = 2
        params["timestamp"] = "0"
        params["source"] = 1
        callback = CommentsResponseCallback(
            this@loadComments,
            chapter
        )
    }.post()
}
