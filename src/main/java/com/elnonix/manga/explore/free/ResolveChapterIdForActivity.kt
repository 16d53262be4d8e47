package com.elnonix.manga.explore.free

import com.elnonix.manga.AppDatabase
import kotlin.jvm.internal.Ref

/** Reads the item's last read chapter, stores its index in [chapterIndex] and returns its id, or "0" when there is none */
internal suspend fun resolveChapterIdForActivity(item: FreeVm.ModelFreeItem, chapterIndex: Ref.IntRef): String =
    AppDatabase.getInstance().readRecordDao().findByBookId(item.bookId)?.let { chapterIndex.element = it.chapterIndex; it.chapterId } ?: "0"
