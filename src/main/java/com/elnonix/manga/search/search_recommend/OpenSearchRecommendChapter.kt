package com.elnonix.manga.search.search_recommend

import android.content.Context
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.search.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.openSearchRecommendChapter(item: SearchViewModel.ModelSearchRecommendItem, event: EventLog) {
    // Chapter index 1 is used only when no reading history exists.
    var index = 1
    // Resume from the saved reading position, or start at chapter "0"
    val chapterId = withContext(Dispatchers.IO) {
        // The database read runs on the IO dispatcher; the reader is then opened on the caller's
        // context.
        AppDatabase.instance.historyDao().findHistory(item.mangaId)?.apply {
            index = chapterIndex
        }?.chapterId ?: "0"
    }
    ComicsReaderActivity.lunchActivity(
        context = this,
        bookId = item.mangaId.orEmpty(),
        chapterIndex = index,
        chapterId = chapterId,
        preMdl = event.mdl,
        preMdlEt = event.et
    )
}
