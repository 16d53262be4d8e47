/*
 * Removes the current book from the user's liked list on the server, then deletes its chapters and
 * book record from the local database.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BookDaoHelper
import java.util.concurrent.CancellationException

suspend fun ComicsReaderBasePresenter.showRegionUnauthorizedDialog() {
    val ds = JSONArray()
    try {
        val m = JSONObject()
        m.put("mangaId", bookId)
        ds.put(m)
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops; other errors are only printed,
        // and the request is still sent.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
    APIBuilder("api/new/user/unLikeBooks")
        .postNormalWithJsonArray("list", ds)
    AppDatabase.instance.chapterDao().deleteByBookId(bookId)
    BookDaoHelper.deleteBook(AppDatabase.instance.bookDao(), bookId)
}
