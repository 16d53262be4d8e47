/*
 * Handles the popup's chapter-list response. On success it parses the JSON into a list model, then
 * on the main thread replaces the adapter's items, refreshes the list and notifies the popup's
 * load listener. On failure it posts the same request once more, and a failure of that retry is
 * dropped.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ComicsReaderAheadLoadCallback(
    private val popup: ComicsReaderAheadPopup
) : HttpRequest.ResponseListener() {

    private var isRetry = false

    override suspend fun success(result: String) {
        val list = fromJson<BaseListViewModel.ModelBaseList<ComicsReaderAheadPopup.ModelComicsAhead>>(result)
        withContext(Dispatchers.Main) {
            popup.run {
                adapter.items.apply {
                    // Clearing first means the adapter holds only the latest response rather than
                    // adding to an earlier one.
                    clear()
                    addAll(list.list)
                }
                adapter.notifyDataSetChanged()
                loadListener?.onLoaded()
            }
        }
    }

    // Requests the chapter list again
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        if (isRetry) return
        APIBuilder("api/new/book/plus/cplist").apply {
            params["mangaId"] = popup.mangaId
            // The retry carries a fresh callback marked as a retry, so it is not repeated again.
            callback = ComicsReaderAheadLoadCallback(popup).also { it.isRetry = true }
        }.post()
    }
}
