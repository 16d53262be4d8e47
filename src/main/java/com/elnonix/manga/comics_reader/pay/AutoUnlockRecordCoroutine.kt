/*
 * Creates the presenter's ComicFlagRecord for this manga if none exists, stamps dialogShowTime
 * with the current time, saves it through the flag DAO and stores the returned id on the record.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import unnamed.ComicFlagRecord

internal suspend fun ComicsReaderPayPopup2.autoUnlockRecord(activity: ComicsReaderActivity) {
    // When presenter is null, every safe call short-circuits, so nothing is created or saved.
    if (activity.presenter?.savingCardInfo == null) {
        activity.presenter?.savingCardInfo = ComicFlagRecord(activity.mangaId)
    }
    activity.presenter?.savingCardInfo?.let { record ->
        record.dialogShowTime = System.currentTimeMillis()
        activity.presenter?.savingCardInfo?.let {
            it.id = AppDatabase.INSTANCE.comicsFlagDao().saveAutoUnlock(record)
        }
    }
}
