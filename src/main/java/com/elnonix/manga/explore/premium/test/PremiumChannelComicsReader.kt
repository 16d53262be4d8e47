package com.elnonix.manga.explore.premium.test

import androidx.fragment.app.FragmentActivity
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the stored chapter of [bookId] on the IO dispatcher, then opens the reader
 * at it; without a stored chapter it opens chapter 1 with id "0".
 */
internal suspend fun openComicsReader(
  activity: FragmentActivity,
  bookId: String,
  event: EventLog,
) {
  // Set inside the IO block; withContext returns only after the block finishes, so the start call
  // sees the final value.
  var chapterNo = 1
  val recent = withContext(Dispatchers.IO) {
    val chapterModel = AppDatabase.getInstance().chapterDao().getChapterById(bookId)
    if (chapterModel != null) {
      chapterNo = chapterModel.serial
      // A stored record with no chapter id keeps its serial but still uses "0".
      chapterModel.chapterId ?: "0"
    } else {
      "0"
    }
  }
  // Runs after the IO block returns, back on the caller's dispatcher.
  ComicsReaderActivity.start(
    activity,
    bookId,
    chapterNo,
    recent,
    0,
    null,
    4,
    0,
    0,
    event.mdl,
    event.et,
  )
}
