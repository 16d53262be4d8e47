/*
 * Creates the presenter's ReadRecord for the current book if none exists, timestamps it with the
 * current time, inserts it through the read-record DAO and keeps the returned id on it.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import unnamed.ReadRecord

internal suspend fun ComicsReaderPayPopup2.unlockRecord(activity: ComicsReaderActivity) {
    // A record is only created when none exists, so repeated calls reuse the same object and
    // insert it again with a fresh timestamp.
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
