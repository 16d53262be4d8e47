/*
 * Inserts a flag record and keeps the returned id on the presenter's ad-watch state. The insert is
 * skipped when the presenter or that state is null.
 */
package com.elnonix.manga.comics_reader.pay

import unnamed.ComicFlagRecord
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity

private suspend fun saveAutoUnlockFlagRecord(activity: ComicsReaderActivity, flag: ComicFlagRecord) {
    activity.presenter?.adWatchState?.id =
        AppDatabase.INSTANCE.comicsFlagDao().insert(flag)
}
