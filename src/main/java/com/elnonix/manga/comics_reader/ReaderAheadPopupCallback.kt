package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.HttpApiBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AheadChapterPopup
import unnamed.ApiResultCode

/**
 * Callback for the ahead-chapter list request; requests again on failure and
 * passes the parsed list to the popup on success.
 */
class ReaderAheadPopupCallback(
    @JvmField val viewModel: AheadChapterPopup,
) : ApiResultCode() {

    private var retried = false

    override suspend fun failure(code: Int, message: String, originData: Boolean) {
        // A first failure posts the same request again with a new callback; a failed retry
        // does not post again.
        if (retried) return
        val builder = HttpApiBuilder("api/new/book/plus/cplist")
        // mangaId is sent only when it is not null.
        viewModel.mangaId?.let { builder.params.put("mangaId", it) }
        builder.callback = ReaderAheadPopupCallback(viewModel).also { it.retried = true }
        builder.post()
    }

    override suspend fun success(body: String) {
        // Parsing runs off the main thread; the popup gets the list on the main thread.
        val items = withContext(Dispatchers.Default) {
            parseModelBaseList(body)
        }
        withContext(Dispatchers.Main) {
            applyAheadChapters(viewModel, items)
        }
    }
}
