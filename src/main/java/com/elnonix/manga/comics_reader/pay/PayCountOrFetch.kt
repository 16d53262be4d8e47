package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import repository.PayRepository

// Uses the popup's own count when it is set, otherwise reads it from the database.
suspend fun ComicsReaderSeaPayPopup.payCountOrFetch(): Any? {
    // A zero or negative count falls through to the database; a missing row counts as 0.
    return if (payCount > 0) {
        payCount
    } else {
        PayRepository.formatPayCount(
            AppDatabase.instance.chapterDao().queryCount("2.68.20")
                ?.toInt() ?: 0, BaseApp.inst().appId
        )
    }
}
