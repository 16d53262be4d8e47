package com.elnonix.manga.detail

import com.elnonix.manga.AppDatabase

/**
 * Removes the locally stored records of the manga.
 */
internal suspend fun clearMangaCache(mangaId: String) {
    // Favorites are deleted before history. If the first delete throws, the history record stays.
    AppDatabase.db.favoriteDao().delete(mangaId)
    AppDatabase.db.historyDao().delete(mangaId)
}
