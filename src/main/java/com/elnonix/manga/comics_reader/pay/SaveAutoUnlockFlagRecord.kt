package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AdWatchState
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity

private suspend fun saveAutoUnlockFlagRecord(activity: ComicsReaderActivity, flag: AdWatchState) {
    activity.presenter?.adWatchState?.id =
        AppDatabase.instance.payRecordDao().insert(flag)
}
