/*
 * Logs a click on a recommended title as a type-1 event, using the given module string, the p
 * parameters and the activity's previous-module fields, then opens the reader at that title's
 * saved reading position. The history lookup runs on the IO dispatcher and finishes before the
 * reader starts.
 */
package com.elnonix.manga.comics_reader.retention

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.ModelBookBase2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

suspend fun logRecommendClick(mdl: String, p: String, activity: ComicsReaderActivity, item: ModelBookBase2) {
    val builder = EventLog(
        1, 
        mdl, 
        activity.preMdl, 
        activity.preMdlID, 
        p = p
    )
    SideWalkLog.logEvent(builder)
    
    // With no history row, the reader opens at chapter index 1 with chapter ID "0".
    var chapterId: String? = "0"
    var chapterIndex = 1
    withContext(Dispatchers.IO) {
        val result = AppDatabase.historyDao().findByMangaId(item.mangaId)
        if (result != null) {
            chapterId = result.chapterId
            chapterIndex = result.chapterIndex
        }
    }
    
    ReaderLauncher.start(
        activity,
        item.mangaId,
        chapterIndex,
        chapterId ?: "0",
        mdl = builder.mdl,
        dataType = builder.et
    )
}
