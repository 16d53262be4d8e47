/*
 * Opens the reader for a clicked comic, resuming from its saved history when a record exists.
 */
package com.elnonix.manga.payment.premium

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

suspend fun PremiumFreeComicsMoreFragment.onItemClick(
    activity: BaseActivity,
    item: String,
    eventLog: EventLog
) {
    // The database lookup runs on the IO dispatcher; launching then continues on the caller's
    // context.
    val history = withContext(Dispatchers.IO) {
        loadChapterHistory(item)
    }

    // With no history row, the reader starts at chapter index 1 with chapter id "0".
    val chapterIndex = history?.chapterIndex ?: 1
    val chapterId = history?.chapterId ?: "0"

    ReaderLauncher.launch(
        context = activity,
        comicId = item,
        chapterIndex = chapterIndex,
        chapterId = chapterId,
        sourceType = 9,
        preMdl = eventLog.mdl,
        preMdlEt = eventLog.et,
        isOffline = false,
    )
}
