package com.elnonix.manga.comics_reader.pay.test

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.UnlockFlag
import com.elnonix.manga.comics_reader.ComicsReaderActivity

/**
 * 写入解锁记录，并把返回的 id 记到 presenter 的 unlockFlag 上；presenter 或 unlockFlag 为空时不处理。
 */
suspend fun loadUnlockRecordId(activity: ComicsReaderActivity, flag: UnlockFlag) {
    val unlockFlag = activity.presenter?.unlockFlag ?: return
    unlockFlag.id = AppDatabase.getDb().unlockRecordDao().insert(flag)
}
