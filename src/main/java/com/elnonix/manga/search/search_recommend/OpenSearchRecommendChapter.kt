package com.elnonix.manga.search.search_recommend

import android.content.Context
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.search.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

suspend fun Context.openSearchRecommendChapter(item: SearchViewModel.ModelSearchRecommendItem, event: EventLog) {
    // Chapter index 1 is used only when no reading history exists.
    var index = 1
    // Resume from the saved reading position, or start at chapter "0"
    val chapterId = withContext(Dispatchers.IO) {
        // The database read runs on the IO dispatcher; the reader is then opened on the caller's
        // context.
        // The history row keeps the index of the chapter last read as readSpeed.
        AppDatabase.historyDao().findByMangaId(item.mangaId.orEmpty())?.apply {
            index = readSpeed
        }?.chapterId ?: "0"
    }
    ReaderLauncher.start(
        this, item.mangaId.orEmpty(), index, chapterId, 0, null, 0, 0, 0, 0L, event.mdl, event.et, false
    )
}
