package com.elnonix.manga.novel

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteRecord

/**
 * This flips isFavorite on the existing record, or creates one for novelId with isFavorite true.
 */
class ToggleFavoriteTask(private val model: NovelReaderViewModel) {
    suspend fun execute() {
        // Flips the existing record's favourite state, or creates a new one
        AppDatabase.db.favoriteDao().get(model.novelId)?.apply {
            isFavorite = !isFavorite
            AppDatabase.db.favoriteDao().save(this)
        } ?: AppDatabase.db.favoriteDao().save(FavoriteRecord(model.novelId, true, 0))
    }
}
