/*
 * Builds a POST to the chapter feedback endpoint from the report fields and sends it. The response
 * is routed back to the report fragment on the main thread.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadFeedbackRequest(
    mangaId: String?,
    chapterIndex: Int,
    chapterId: String?,
    type: Int,
    content: String?,
    fragment: ComicsReaderReportFragment
) {
    val request = APIBuilder("api/new/feedback/chapter")
    // Null ids and content are omitted, while chapterIndex and type are always sent.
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
    // Both outcomes continue on the main thread with the fragment; only the failure's message is
    // passed on.
    request.callback = object : HttpRequest.ResponseListener() {
        override suspend fun success(result: String) {
            withContext(Dispatchers.Main) { fragment.showUploadSuccess() }
        }

        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
            withContext(Dispatchers.Main) { fragment.showUploadFailure(msg) }
        }
    }
    // Sends the request, whose callback calls back into the fragment.
    request.post()
}
