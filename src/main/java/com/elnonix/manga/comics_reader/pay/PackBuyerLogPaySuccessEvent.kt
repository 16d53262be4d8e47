/*
 * Logs a pack purchase with the pack's name, using the synced order's currency as the value, or 0
 * when the order info or currency is missing.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.model.pay.ModelOrderSync
import com.beldelio.eventlog.SideWalkLog as EventLogHelper

suspend fun ComicsReaderDailyFreePopup.PackBuyer.logPaySuccessEvent(sync: ModelOrderSync, popup: ComicsReaderDailyFreePopup) {
    val value = sync.userOrderInfo?.currency ?: 0f
    EventLogHelper.logEvent2_68_25(
        value,
        "商城道具",
        pack.name,
        popup.activity.getPreMdl(),
        popup.activity.getPreMdlID()
    )
}
