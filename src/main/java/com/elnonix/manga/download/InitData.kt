/*
 * Loads the book's chapters keyed by chapterIndex, its read chapters and its status on the IO
 * dispatcher, then updates the view's mode, chapter list and count.
 */
package com.elnonix.manga.download

import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.model.download.ChapterInfo

suspend fun DownloadDetailPresenter.initData() {
    val downloadList = LinkedHashMap<Int, ChapterInfo>()
    val chapterInfos = withContext(Dispatchers.IO) {
        repository.getChapterInfos(bookId)
    }
    // Returns before touching the view, so bookStatus and isComplete keep their earlier values.
    if (chapterInfos.isNullOrEmpty()) {
        return
    }
    val readChapters = withContext(Dispatchers.IO) {
        chapterInfos.forEach {
            // A repeated chapterIndex overwrites the earlier entry.
            downloadList[it.chapterIndex] = it
        }
        AppDatabase.instance.readChapterDao().getReadChapters(bookId)
    }
    withContext(Dispatchers.IO) {
        repository.getBookDetail(bookId)
    }?.let {
        bookStatus = it.status
    }
    // Status 2 or 3 means complete; a missing book detail leaves the previous bookStatus to
    // decide.
    if (bookStatus == 2 || bookStatus == 3) {
        isComplete = true
        view.showCompleteStatus()
    } else {
        isComplete = false
        view.showDownloadStatus()
    }
    view.showChapters(downloadList, readChapters)
    updateCount()
}
