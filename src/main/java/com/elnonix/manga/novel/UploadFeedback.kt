/*
 * Posts chapter feedback with the novel id, chapter index and id, the type and optional content,
 * and FeedbackRequestCallback reports the outcome to the view model.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.http.APIBuilder

internal suspend fun uploadFeedback(
    model: NovelReaderViewModel, index: Int,
    id: Long, type: Int, content: String?
) {
    APIBuilder("api/novel/feedback/chapter").apply {
        params["novelId"] = model.novelId
        params["chapterIndex"] = index
        params["chapterId"] = id
        params["type"] = type
        content?.let { params["content"] = it }

        listener = FeedbackRequestCallback(model)
    }.post()
}
