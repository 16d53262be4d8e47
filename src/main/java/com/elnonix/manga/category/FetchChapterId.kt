package com.elnonix.manga.category

import com.elnonix.manga.AppDatabase
import kotlin.jvm.internal.Ref

/**
 * Returns "0" and leaves index unchanged when the item has no history.
 */
internal suspend fun fetchChapterId(
    item: String,
    index: Ref.IntRef,
): String {
    val service = AppDatabase.INSTANCE.historyDao()
    return service.getHistory(item)?.let {
        index.element = it.chapterIndex
        it.chapterId
    } ?: "0"
}
