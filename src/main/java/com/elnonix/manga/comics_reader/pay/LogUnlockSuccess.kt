/*
 * Logs a daily-free chapter unlock with a fixed "Dailyfree" tag and "0" in the slot that the pack
 * variant fills from its pay data.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.model.novel.ModelChapterDetail
import com.beldelio.eventlog.SideWalkLog as EventLogHelper

internal suspend fun ComicsReaderDailyFreePopup.logUnlockSuccess(
    chapter: ModelChapterDetail,
    price: Int,
    unlockedCount: Int
) {
    // The caller passes price times count, so a price of 30 for 3 chapters is logged as "90".
    EventLogHelper.logEventChapterUnlock(
        chapter,
        bookDetail,
        "Dailyfree",
        price.toString(),
        "0",
        unlockedCount,
        activity.getPreMdl(),
        activity.getPreMdlID()
    )
}
