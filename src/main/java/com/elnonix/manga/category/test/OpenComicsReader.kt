/*
 * Opens the comic reader after resolving the chapter on the IO dispatcher, then launches with that
 * chapter and its sequence.
 */
package com.elnonix.manga.category.test

import android.content.Context
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/** 打开漫画阅读器 : 先在IO线程查询章节 */
suspend fun openComicsReader(context: Context, item: String, event: EventLog) {
    // The sequence defaults to 1 and stays 1 when chapterIdOf finds no chapter.
    val index = Ref.IntRef().apply { element = 1 }
    val chapterId = withContext(Dispatchers.IO) {
        chapterIdOf(item, index)
    }
    // Runs after withContext returns, back on the caller's dispatcher; mdl and et are taken from
    // the event.
    ComicsReaderActivity.launch(
        context,
        item,
        index.element,
        chapterId,
        mdl = event.mdl,
        et = event.et
    )
}
