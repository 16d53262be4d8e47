package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AdWatchState
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity

private suspend fun ComicsReaderPayPopup3.saveAutoUnlockFlagTimeFromListener(activity: ComicsReaderActivity) {
    if (activity.presenter?.adWatchState == null) {
        activity.presenter?.adWatchState = AdWatchState(mangaId)
    }
    activity.presenter?.adWatchState?.let {
        it.timestamp = System.currentTimeMillis()
        activity.presenter?.adWatchState?.id =
            AppDatabase.instance.payRecordDao().insert(it)
    }
}
