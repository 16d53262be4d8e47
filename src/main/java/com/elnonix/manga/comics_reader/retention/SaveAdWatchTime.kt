/*
 * Saves the flag through the ad-watch DAO and stores the value it returns as the presenter's
 * ad-watch time.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.AdWatchState
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity

internal suspend fun saveAdWatchTime(activity: ComicsReaderActivity, flag: AdWatchState) {
    // Skips the save when the presenter or its adWatchState is null.
    val adWatchState = activity.presenter?.adWatchState ?: return
    adWatchState.time = AppDatabase.database.adWatchStateDao().save(flag)
}
