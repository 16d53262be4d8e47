/*
 * Builds a history row from the drama detail and the current playback position, then hands it to
 * the history DAO.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.AppDatabase
import unnamed.AppSettings
import unnamed.ShortDramaHistory

internal suspend fun ShortDramaPlayerViewModel.saveHistory(animeId: Int, detail: ShortDramaPlayerViewModel.ModelAnimeDetail, currentCp: ShortDramaPlayerViewModel.ModelAnimeCPS?, currentIndex: Int, currentPlayerTime: Float) {
    ShortDramaHistory(
        null,
        animeId = animeId,
        title = detail.name,
        cover = detail.cover,
        category = detail.category,
        episodeIndex = currentCp?.index ?: (currentIndex + 1),
        episodeId = currentCp?.id?.toString() ?: "",
        readTime = System.currentTimeMillis(),
        episodes = detail.cpCount,
        playTime = currentPlayerTime,
        lang = if (AppSettings.language < 0) 0 else AppSettings.language,
    ).run {
        AppDatabase.shortDramaHistoryDao().saveShortDramaHistory(this)
    }
}
