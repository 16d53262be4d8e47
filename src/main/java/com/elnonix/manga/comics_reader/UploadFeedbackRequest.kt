package com.elnonix.manga.comics_reader

import ma.ApiRequest

/**
 * Posts a chapter report. Null mangaId, chapterId or content are left out, while chapterIndex and
 * type are always sent.
 */
suspend fun uploadFeedbackRequest(
    mangaId: String?,
    chapterIndex: Int,
    chapterId: String?,
    type: Int,
    content: String?,
    fragment: ComicsReaderReportFragment
) {
    val request = ApiRequest("api/new/feedback/chapter")
    if (mangaId != null) {
        request.params["mangaId"] = mangaId
    }
    request.params["chapterIndex"] = chapterIndex
    if (chapterId != null) {
        request.params["chapterId"] = chapterId
    }
    request.params["type"] = type
    if (content != null) {
        request.params["content"] = content
    }
    request.callback = FeedbackUploadCallback(fragment)
    request.post()
}
