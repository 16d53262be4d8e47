package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import unnamed.ComicFlagRecord
import com.elnonix.manga.comics_reader.ComicsReaderActivity

suspend fun ComicsReaderActivity.checkShowAutoUnlockDialog(flag: ComicFlagRecord) {
    // Saves the flag and keeps the returned row id on the presenter's record
    presenter?.savingCardInfo?.id = AppDatabase.INSTANCE.comicsFlagDao().saveAutoUnlock(flag)
}
