package com.elnonix.manga.download

import com.elnonix.manga.util.NotificationHelper
import unnamed.DownloadEventBus
import unnamed.ProgressEvent
import kotlinx.coroutines.delay

class DownloadEvent {
    suspend fun onBookBreak(bookId: String?, status: Int, count: Int, downloadedSize: Long, isBreak: Boolean) {
        delay(500)
        // A null bookId falls back to notification id 0, so the cancel call still runs.
        NotificationHelper.getInstance().cancelDownloadState(bookId?.hashCode() ?: 0)
        DownloadEventBus.post(
            ProgressEvent(
                4,
                bookId,
                status,
                count,
                downloadedSize,
                32
            )
        )
        // The break notice needs both the flag and a real id; the cancel and progress post above
        // run either way.
        if (isBreak && bookId != null) {
            NotificationHelper.getInstance().showDownloadBreakNotify(bookId)
        }
    }
}
