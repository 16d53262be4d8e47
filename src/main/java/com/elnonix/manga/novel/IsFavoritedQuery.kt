/*
 * Returns true only when the novel's stored favourite record exists and is flagged.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.AppDatabase

class IsFavoritedQuery(private val model: NovelReaderViewModel) {
    suspend fun execute() : Boolean {
        return AppDatabase.db.favoriteDao().get(model.novelId)?.isFavorite == true
    }
}
