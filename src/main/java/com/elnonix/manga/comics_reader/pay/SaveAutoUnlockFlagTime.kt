/*
 * Stamps the current time on the presenter's ad-watch record and saves it. If no record exists
 * yet, a new one is first created for the popup's mangaId.
 */
package com.elnonix.manga.comics_reader.pay

import unnamed.ComicFlagRecord as AdWatchState
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity

private suspend fun ComicsReaderPayPopup3.saveAutoUnlockFlagTime(activity: ComicsReaderActivity) {
    // With no presenter, both the creation and the save are skipped.
    if (activity.presenter?.adWatchState == null) {
        activity.presenter?.adWatchState = AdWatchState(mangaId)
    }
    activity.presenter?.adWatchState?.let {
        it.lastTime = System.currentTimeMillis()
        // The id returned by insert is written back onto the same record.
        activity.presenter?.adWatchState?.id =
            AppDatabase.INSTANCE.comicsFlagDao().insert(it)
    }
}
