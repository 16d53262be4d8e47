/*
 * Opens the comic reader for a daily task's comic, resuming from the saved reading history when
 * there is one. A task without a comicId returns without doing anything.
 */
package com.elnonix.manga.activities.task

import model.DailyTask

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity

import kotlin.jvm.internal.Ref

suspend fun onClickTaskCoroutine(
    task: DailyTask, activity: DailyTaskActivity, el: EventLog
) {
    val comicId = task.comicId ?: return
    // With no history row, the reader opens at chapter index 1 with chapter id "0".
    val ch = Ref.IntRef()
    ch.element = 1
    var cId = "0"
    // Resume from the last read chapter when a reading history exists
    AppDatabase.db.comicsHistoryDao().getComicsHistory(comicId)?.let {
        ch.element = it.chapterIndex
        cId = it.chapterId ?: "0"
    }
    // The history lookup runs in this suspend function, while the reader launch is posted to the
    // UI thread.
    activity.postOnUiThread({
        ComicsReaderActivity.start(
            activity, comicId, ch.element, cId, 9, readMode = 1, preMdl = el.mdl, preMdlID = el.et
        )
    })
}
