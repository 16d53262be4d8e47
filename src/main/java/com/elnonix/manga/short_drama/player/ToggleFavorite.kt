/*
 * Adds or removes the favorite row for a drama. Only a targetFavorite of exactly 1 inserts a row,
 * with the current time. Any other value deletes by animeId.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.AppDatabase
import unnamed.ShortDramaFavorite

internal suspend fun ShortDramaPlayerViewModel.toggleFavorite(targetFavorite: Int, detail: ShortDramaPlayerViewModel.ModelAnimeDetail) {
    if (targetFavorite == 1) {
        AppDatabase.shortDramaFavoriteDao().insertShortDramaFavorite(
            ShortDramaFavorite(
                detail.animeId,
                detail.name,
                detail.cover,
                detail.category,
                detail.cpCount,
                System.currentTimeMillis()
            )
        )
    } else {
        AppDatabase.shortDramaFavoriteDao().cancelFavoriteByAnimeId(detail.animeId)
    }
}
