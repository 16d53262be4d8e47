/*
 * Runs the same server unlike and local delete steps as the region case, then logs a read event
 * with the manga name and the hosting activity's source fields.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.util.logReadEvent
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BookDaoHelper
import unnamed.ComicsReaderView
import java.util.concurrent.CancellationException

suspend fun ComicsReaderBasePresenter.showUnderCarriageDialog(mangaName: String) {
    val ds = JSONArray()
    try {
        val m = JSONObject()
        m.put("mangaId", bookId)
        ds.put(m)
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops; on other errors the list may be
        // empty but is still posted.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
    APIBuilder("api/new/user/unLikeBooks")
        .postNormalWithJsonArray("list", ds)
    AppDatabase.instance.chapterDao().deleteByBookId(bookId)
    BookDaoHelper.deleteBook(AppDatabase.instance.bookDao(), bookId)
    // Both values become empty text when no view or activity is attached.
    val refer = (getView() as ComicsReaderView?)?.activity?.source ?: ""
    val source = (getView() as ComicsReaderView?)?.activity?.sourcePage ?: ""
    logReadEvent(bookId, mangaName, refer = refer, source = source)
}
