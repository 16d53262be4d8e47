/*
 * Unless called for a chapter, deletes the novel's read record, marks the loaded novel not
 * favorited and calls subscribe(false, 0).
 */
package com.elnonix.manga.novel

import com.elnonix.manga.AppDatabase

internal suspend fun NovelReaderActivity.removeUnderCarriageRecord(isChapter: Boolean) {
    if (isChapter) return

    AppDatabase.instance.readRecordDao().delete(
        novelId
    )
    readerViewModel.novelBase?.isFavorited = false
    readerViewModel.subscribe(false, 0)
}
