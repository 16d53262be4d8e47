/*
 * Inserts the given ReadRecord through the read-record DAO and writes the returned id onto the
 * presenter's current readRecord.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import unnamed.ReadRecord

internal suspend fun ComicsReaderPayPopup2.autoUnlockRecordUpdate(
    activity: ComicsReaderActivity,
    flag: ReadRecord
) {
    // When presenter or its readRecord is null, no insert happens at all.
    activity.presenter?.readRecord?.let {
        it.id = AppDatabase.database.readRecordDao().insert(flag)
    }
}
