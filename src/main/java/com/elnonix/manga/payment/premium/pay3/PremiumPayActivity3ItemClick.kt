/*
 * Opens the reader for a comic at the position stored in reading history. Both entry points start
 * from index 1 and run the same lookup, which overwrites that index when a history row is found.
 */
package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.pay.ModelPremiumFreeComics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

// Looks up the stored chapter for the comic; updates index when a record exists, "0" when there is no chapter id.
private suspend fun loadChapterId(mangaId: String, index: Ref.IntRef): String {
    // The database read runs on the IO dispatcher, so the suspend callers on the activity do not
    // block their own dispatcher.
    return withContext(Dispatchers.IO) {
        AppDatabase.historyDao().findByMangaId(mangaId)?.let {
            index.element = it.chapterIndex
            it.chapterId ?: "0"
        } ?: "0"
    }
}

suspend fun PremiumPayActivity3.openFreeComics(item: ModelPremiumFreeComics) {
    val index = Ref.IntRef()
    // If no history row exists, index 1 is kept and the chapter id is "0", so the reader opens
    // with index 1 and id "0".
    index.element = 1
    val chapterId = loadChapterId(item.id, index)
    ReaderLauncher.start(this, item.id, index.element, chapterId)
}

suspend fun PremiumPayActivity3.openMangaComics(mangaId: String) {
    val index = Ref.IntRef()
    index.element = 1
    val chapterId = loadChapterId(mangaId, index)
    ReaderLauncher.start(this, mangaId, index.element, chapterId)
}
