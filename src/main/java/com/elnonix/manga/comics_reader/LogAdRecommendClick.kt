/*
 * Records a recommendation click with SideWalkLog, then opens the clicked comic in the reader at
 * the chapter saved in its reading history.
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.ModelBookBase2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

suspend fun logAdRecommendClick(
    mdl: String,
    activity: ComicsReaderActivity,
    eventParam: String,
    item: ModelBookBase2
) {
    val eventLog = EventLog(
        1,
        mdl,
        activity.preMdl,
        activity.preMdlID,
        et = eventParam
    )
    SideWalkLog.logEvent(eventLog)

    // Defaults used when the history has no row for this manga: chapter id "0" and chapter index
    // 1.
    var chapterId = "0"
    var chapterIndex = 1
    // withContext suspends until the query finishes, so both values are set before
    // ReaderLauncher.start runs.
    withContext(Dispatchers.IO) {
        AppDatabase.historyDao().findByMangaId(item.mangaId)?.let {
            chapterId = it.chapterId
            chapterIndex = it.chapterIndex
        }
    }
    // Opens the comic at the last read chapter, if there is one
    ReaderLauncher.start(
        activity,
        item.mangaId,
        chapterIndex,
        chapterId,
        mdl = eventLog.mdl,
        dataType = eventLog.et
    )
}
