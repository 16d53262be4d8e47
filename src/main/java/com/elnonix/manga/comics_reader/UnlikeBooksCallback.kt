/*
 * Handles the reply to an unlike request. A reply code other than 1000 is shown as an error on the
 * main dispatcher, and nothing else changes. Otherwise the book is unsubscribed in the local
 * favorite table, a BookRecord marked false is pushed, an event is logged with mdl and mdlID, and
 * presenter.onSubscribed runs on the main dispatcher.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.util.logBookEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BookRecord
import unnamed.BookRecordUpdater
import unnamed.BookDbHelper
import com.elnonix.manga.libbase.model.fromJson

class UnlikeBooksCallback(private val presenter: ComicsReaderBasePresenter,
                          private val mdl: String,
                          private val mdlID: String,
                          private val needShowAutoFavorite: Boolean): HttpRequest.ResponseCallback() {
    override suspend fun onSuccess(result: String) {
        val data = result.fromJson<APIModel>()

        // Only code 1000 counts as success; for example, 1001 shows the error and leaves local
        // data untouched.
        if (data.getCode() != 1000) {
            withContext(Dispatchers.Main) {
                showError(data)
            }
            return
        }
        AppDatabase.db.favoriteDao().let {
            BookDbHelper.unsubscribe(it, presenter.bookId)
        }
        BookRecordUpdater.update(BookRecord(presenter.bookId, false))
        //打点
        logBookEvent(
            presenter.bookId,
            presenter.bookDetail?.getBookName(),
            mdl = mdl,
            mdlID = mdlID,
            needFavorite = presenter.bookDetail?.isFavorite() == false,
            paidEpisode = presenter.bookDetail?.isPaid()
        )

        withContext(Dispatchers.Main) {
            presenter.onSubscribed(needShowAutoFavorite, presenter)
        }
    }

    /**
     * Errors are ignored here, so the local data and the screen are not changed.
     */
    override suspend fun onError(code: Int, message: String, isCache: Boolean) {
    }
}
