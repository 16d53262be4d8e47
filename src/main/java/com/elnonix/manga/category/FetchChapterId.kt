package com.elnonix.manga.category

import com.elnonix.manga.AppDatabase
import kotlin.jvm.internal.Ref

/**
 * Returns "0" when the item has no history. The history keeps the chapter id, not its index, so
 * index is left as the caller set it.
 */
internal suspend fun fetchChapterId(
    item: String,
    @Suppress("UNUSED_PARAMETER") index: Ref.IntRef,
): String {
    val service = AppDatabase.historyDao()
    return service.findByMangaId(item)?.chapterId ?: "0"
}
