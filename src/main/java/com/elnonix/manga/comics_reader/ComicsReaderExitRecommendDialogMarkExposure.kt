package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.ModelExposureRecord

// Records the manga as exposed after a short delay, unless the scope was cancelled meanwhile.
internal suspend fun CoroutineScope.markExposure(mangaId: String) {
    // Checked after the one-second wait so a cancelled scope records nothing. Any failure to
    // insert is swallowed and never reaches the caller.
    delay(1000)

    if (isActive) {
        try {
            val daoExposureRecord = AppDatabase.instance.exposureRecordDao()
            daoExposureRecord.insert(ModelExposureRecord(mangaId))
        } catch (_: Exception) {
        }
    }
}
