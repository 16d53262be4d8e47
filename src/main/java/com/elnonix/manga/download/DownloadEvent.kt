package com.elnonix.manga.download

import androidx.core.app.NotificationManagerCompat
import unnamed.AppContext
import unnamed.DownloadEventBus
import unnamed.EventChapterResponse
import unnamed.ProgressEvent
import kotlinx.coroutines.delay

/**
 * What the download service tells the screens, on the app's bus: a book's progress as a
 * [ProgressEvent] (the shelf's Downloads page) and a chapter's as an [EventChapterResponse] (the
 * book's chapter list). Chapter actions: 1 progress, 2 added, 3 paused, 4 suspended, 5 completed,
 * 6 failed, 8 locked. Book statuses are the book's download state (-2 failed, 0 paused, 1
 * downloaded, 2 downloading, 3 waiting, 4 suspended).
 */
class DownloadEvent {

    companion object {
        /** Book actions of [ProgressEvent]. */
        const val BOOK_START = 1
        const val BOOK_WAITING = 2
        const val BOOK_PAUSED = 3
        const val BOOK_STOPPED = 4
        const val BOOK_DELETED = 5
    }

    fun onChapterAction(mangaId: String?, action: Int, chapterIndex: Int, downloaded: Int, total: Int) {
        DownloadEventBus.post(
            EventChapterResponse(mangaId, action, chapterIndex, downloaded, total, percent(downloaded, total))
        )
    }

    fun onChapterProgress(mangaId: String?, chapterIndex: Int, downloaded: Int, total: Int) {
        onChapterAction(mangaId, 1, chapterIndex, downloaded, total)
    }

    fun onDownloadStart(mangaId: String?, completed: Int, total: Int, size: Long) {
        DownloadEventBus.post(ProgressEvent(BOOK_START, mangaId, 2, completed, size))
    }

    /** The book waits in the queue (state 3). */
    fun onDownloadPaused(mangaId: String?, completed: Int, total: Int, size: Long) {
        DownloadEventBus.post(ProgressEvent(BOOK_WAITING, mangaId, 3, completed, size))
    }

    /** The user paused the book (state 0). */
    fun onDownloadCancelled(mangaId: String?, completed: Int, total: Int, size: Long) {
        DownloadEventBus.post(ProgressEvent(BOOK_PAUSED, mangaId, 0, completed, size))
    }

    fun onDownloadDeleted(mangaId: String?, completed: Int, total: Int, size: Long) {
        DownloadEventBus.post(ProgressEvent(BOOK_DELETED, mangaId, -1, completed, size))
    }

    /** Broken off by the network or the disk (state 4). */
    suspend fun onDownloadSuspended(mangaId: String?, completed: Int, total: Int, size: Long, isBreak: Boolean) {
        onBookBreak(mangaId, 4, completed, size, isBreak)
    }

    suspend fun onDownloadFailed(mangaId: String?, completed: Int, total: Int, size: Long, isBreak: Boolean) {
        onBookBreak(mangaId, -2, completed, size, isBreak)
    }

    suspend fun onDownloadFinish(mangaId: String?, completed: Int, total: Int, size: Long, isBreak: Boolean) {
        onBookBreak(mangaId, 1, completed, size, isBreak)
    }

    suspend fun onBookBreak(bookId: String?, status: Int, count: Int, downloadedSize: Long, isBreak: Boolean) {
        delay(500)
        // A null bookId falls back to notification id 0, so the cancel call still runs.
        NotificationManagerCompat.from(AppContext.get()).cancel(bookId?.hashCode() ?: 0)
        DownloadEventBus.post(
            ProgressEvent(
                BOOK_STOPPED,
                bookId,
                status,
                count,
                downloadedSize
            )
        )
    }

    private fun percent(downloaded: Int, total: Int): Float =
        if (total > 0) downloaded.toFloat() / total else 0f
}
