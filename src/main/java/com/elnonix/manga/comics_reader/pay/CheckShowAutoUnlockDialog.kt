package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FlagRecord
import com.elnonix.manga.comics_reader.ComicsReaderActivity

suspend fun ComicsReaderActivity.checkShowAutoUnlockDialog(flag: FlagRecord) {
    // Saves the flag and keeps the returned row id on the presenter's record
    presenter?.flagRecord?.id = AppDatabase.instance.flagRecordDao().insert(flag)
}
