package com.elnonix.manga.novel

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteRecord

/**
 * This writes the existing record back as is, or creates one for novelId with isFavorite true.
 */
class ToggleFavoriteTask(private val model: NovelReaderViewModel) {
    suspend fun execute() {
        // Saves the existing record unchanged, or creates a new one
        AppDatabase.db.favoriteDao().get(model.novelId)?.apply {
            AppDatabase.db.favoriteDao().save(this)
        } ?: AppDatabase.db.favoriteDao().save(FavoriteRecord(model.novelId, true, 0))
    }
}
