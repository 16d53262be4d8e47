package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Flag
import com.elnonix.manga.comics_reader.ComicsReaderActivity

// Stores the flag and keeps the inserted row id on the presenter's flag.
internal suspend fun syncUnlockFlag(activity: ComicsReaderActivity, flag: Flag) {
    val presenterFlag = activity.presenter?.flag
    // Without a presenter flag the insert is skipped, so nothing is stored.
    if (presenterFlag != null) {
        presenterFlag.id = AppDatabase.db.flagDao().insert(flag)
    }
}
