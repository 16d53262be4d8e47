/*
 * Logs a successful order to two event sinks, passing the synced order's purchase price and the
 * caller's source string.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import unnamed.NumberFormatUtils
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.util.logEvent

suspend fun RechargeDialogAct.paySuccessDialog5(
    data: ModelOrderSync,
    from: String,
) {
    // A missing purchaseInfo or price is logged as 0f in both calls.
    logEvent(data.purchaseInfo?.price ?: 0f, "商城道具", preMdl, preMdlID)
    SideWalkLog.record(
        EventLog(
            2, "2.68.23", preMdl, preMdlID,
            params = "p471=${from}|||p473=${NumberFormatUtils.format(data.purchaseInfo?.price ?: 0f)}"
        )
    )
}
