/*
 * Looks up the stored reading history row for one manga id.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.AppDatabase
import unnamed.ComicHistory

suspend fun loadChapterHistory(
    item: String
): ComicHistory? {
    return AppDatabase.historyDao().findByMangaId(item)
}
