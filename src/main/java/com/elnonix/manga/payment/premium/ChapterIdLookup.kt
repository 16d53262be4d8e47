package com.elnonix.manga.payment.premium

import com.elnonix.manga.AppDatabase
import kotlin.jvm.internal.Ref

// Returns "0" when nothing is stored for the item or it has no chapter id.
internal suspend fun findChapterId(item: String, index: Ref.IntRef): String {
    AppDatabase.INSTANCE.chapterDao().query(item)?.let {
        // index is written only when a stored row exists; otherwise it keeps its value.
        index.element = it.chapterIndex
        return it.chapterId ?: "0"
    }
    return "0"
}
