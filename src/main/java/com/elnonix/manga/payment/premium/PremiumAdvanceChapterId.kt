package com.elnonix.manga.payment.premium

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.pay.ModelPremiumAdvance
import kotlin.jvm.internal.Ref

// Falls back to chapter "0" when no stored record exists for this book.
internal suspend fun ModelPremiumAdvance.chapterIdFor(
    chapterPosition: Ref.IntRef
): String {
    // Database query; openReader runs it on Dispatchers.IO. When a record exists, chapterPosition
    // takes its chapterIndex. Otherwise it keeps the caller's value.
    return AppDatabase.historyDao().findByMangaId(mangaId)?.let { retainChapter ->
        chapterPosition.element = retainChapter.chapterIndex
        retainChapter.chapterId ?: "0"
    } ?: "0"
}
