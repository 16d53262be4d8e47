/*
 * Loads the stored viewing history for one anime into the view model's history value.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.AppDatabase

suspend fun ShortDramaPlayerViewModel.fetchVideoDataHistory(animeId: Int) {
    val h = with(AppDatabase.shortDramaHistoryDao()) { getDaoForHistory(animeId) }
    history.value = h
}
