package com.elnonix.manga.short_drama.player

import androidx.room.util.performSuspending
import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.CoroutineScope
import unnamed.DatabaseQuery2

/**
 * Runs the database work for the current [ShortDramaPlayerActivity.animeId] in a write transaction.
 */
internal fun ShortDramaPlayerActivity.initDataAnimeDbTask(): suspend CoroutineScope.() -> Unit = {
    val dao = AppDatabase.shortDramaDao()
    performSuspending(dao.database, false, true, DatabaseQuery2(animeId, 11))
}
