/*
 * When the presenter has a read record, overwrites its timestamp with the value the DAO stores for
 * flag.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase

import unnamed.ReadRecord

suspend fun checkSavingCardDialogShow(
    presenter: ComicsReaderPresenter,
    flag: ReadRecord
) {
    presenter.readRecord?.let {
        val dao = AppDatabase.instance.readRecordDao()
        it.timestamp = dao.getTimestamp(flag)
    }
}
