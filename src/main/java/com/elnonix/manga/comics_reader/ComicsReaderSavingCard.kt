/*
 * Saves a comic flag record through the database DAO and stores the result in the presenter's
 * savingCardInfo; returns early when either is null.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import unnamed.ComicFlagRecord

internal suspend fun com.elnonix.manga.comics_reader.ComicsReaderActivity.saveSavingCardFlag(flag: ComicFlagRecord) {
    val recording = presenter?.savingCardInfo ?: return
    val flagDao = AppDatabase.comicFlagRecordDao()
    recording.value = flagDao.saveFlag(flag)
}
