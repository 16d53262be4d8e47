package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import unnamed.ReadRecord

/**
 * Creates a record for the book if none exists, stamps the current time, and keeps the row id
 * returned by insert.
 */
internal suspend fun ComicsReaderPayPopup2.autoUnlockRecord(activity: ComicsReaderActivity) {
    if (activity.presenter?.readRecord == null) {
        activity.presenter?.readRecord = ReadRecord(activity.bookId)
    }
    activity.presenter?.readRecord?.let { record ->
        record.timestamp = System.currentTimeMillis()
        activity.presenter?.readRecord?.let {
            it.id = AppDatabase.database.readRecordDao().insert(record)
        }
    }
}
