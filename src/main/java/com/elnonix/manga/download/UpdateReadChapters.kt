/*
 * Reads the book's read chapters from the database on the IO dispatcher and shows them in the
 * view.
 */
package com.elnonix.manga.download

import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DownloadDetailPresenter.updateReadChapters() {
    val readChapters = withContext(Dispatchers.IO) {
        AppDatabase.instance.readChapterDao().getReadChapters(bookId)
    }
    view.showReadChapters(readChapters)
}
