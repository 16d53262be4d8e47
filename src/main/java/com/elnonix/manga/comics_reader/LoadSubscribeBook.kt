/*
 * Applies a subscription result to the reader. For subType 1 it logs an event with the book's id
 * and name. It then reloads the user's favorite record from the database. On the main thread it
 * sets the adapter's subscribed flag and chapter id and rebinds the last bound row.
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.profile.setting.NotificationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ComicsReaderActivity.loadSubscribeBook(
    book: NotificationViewModel.ModelSubscribeBook
) {
    if (book.subType == 1) {
        presenter?.bookDetail?.let {
            var param =
                "p14=${it.mangaId}|||p16=${it.mangaName}"
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.8.85",
                    preMdl, preMdlID,
                    et = param
                )
            )
        }
    }
    // The database query runs on the caller's dispatcher, before the switch to Main.
    presenter?.favoriteComics = AppDatabase.INSTANCE.chDao().queryUserComic(mangaId)
    // notifyItemChanged must run on the main thread, so the adapter updates are grouped here.
    withContext(Dispatchers.Main) {
        presenter?.chapterAdapter?.apply {
            isSubscribed = book.subType == 1
            currentChapterId = book.favoritesId
            notifyItemChanged(lastBoundPosition)
        }
    }
}
