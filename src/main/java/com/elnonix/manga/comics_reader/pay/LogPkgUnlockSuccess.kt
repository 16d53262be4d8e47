/*
 * Logs a chapter unlock for a pack purchase, passing the pay data's chapter and formatted amount
 * with the popup's book detail and the activity's previous module name and id.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import unnamed.ClipboardHelper

/** 礼包解锁成功的打点上报。 */
internal suspend fun ComicsReaderDailyFreePopup.logPkgUnlockSuccess(
    payData: ModelChapterPkgPayData,
    p60: String,
    p771: String,
    unlockChapterCount: Int,
) {
    EventLogHelper.logEventChapterUnlock(
        payData.chapter, bookDetail,
        p60, ClipboardHelper.formatAmount(payData.amount),
        p771, unlockChapterCount,
        activity.getPreMdl(), activity.getPreMdlID()
    )
}
