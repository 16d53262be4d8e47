/*
 * Handles a tap on a RecommendPopup item. It builds the p parameters from the title's ID and name,
 * then logs a click event whose module string depends on whether the popup shows its first list.
 * It then reads the title's history off the main thread and opens the reader at that position.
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

suspend fun RecommendPopup.logRecommendItemClick(
    item: ModelBookBase2,
    actualPosition: Int,
    activity: ComicsReaderActivity
) {
    val p = "p14=${item.mangaId}|||p16=${item.name}"
    val mdl = if (this.isInitialLoad) "2.8.150.${actualPosition + 1}" else "2.8.153.${actualPosition + 1}"
    val builder = EventLog(1, mdl, activity.preMdl, activity.preMdlID, p = p)
    SideWalkLog.logEvent(builder)
    
    // A null chapter ID from history is replaced by "0" at launch.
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
