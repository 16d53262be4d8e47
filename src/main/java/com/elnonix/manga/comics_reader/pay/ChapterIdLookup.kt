package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsReceive
import kotlin.jvm.internal.Ref

/**
 * Resolve a chapter id to read after a successful receive. Looks up the local reading
 * history; if a record exists, [out] is set to its chapter index and its chapter id is
 * returned, otherwise [out] keeps its value and "0" is returned.
 */
internal suspend fun lookupChapterId(
    result: ModelPremiumFreeComicsReceive,
    out: Ref.IntRef
): String = AppDatabase.historyDao().findByMangaId(result.id)?.also {
    // Only a found history record overwrites out; otherwise the caller's preset index stays,
    // paired with chapter id "0".
    out.element = it.chapterIndex
}?.chapterId ?: "0"
