/*
 * Emits three SideWalkLog events in sequence for a completed order, each tagged with the
 * activity's preMdl and preMdlID. All three share the p104 amount. The first two add p106 from
 * newGoods, and the last two add productId as p116.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.NumberFormatUtils
import unnamed.ReaderUtils

internal class PaySuccessOrderLog(
    private val activity: RechargeDiscountActivity,
    private val modelOrderSync: ModelOrderSync,
    private val productId: String
) {
    suspend fun run() {
        // A null userOrderInfo or currency is logged as 0F rather than skipped.
        SideWalkLog.logEvent(
            EventLog(
            2, "2.15.47", activity.preMdl, activity.preMdlID,
            p = ReaderUtils.concatFour("p104=", NumberFormatUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F), "|||p106=", NumberFormatUtils.formatTwoDecimals(modelOrderSync.newGoods))
        )
        )
        SideWalkLog.logEvent(
            EventLog(2, "2.68.17", activity.preMdl, activity.preMdlID, p = "p104=${NumberFormatUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F)}|||p106=${NumberFormatUtils.formatTwoDecimals(modelOrderSync.newGoods)}|||p116=$productId")
        )

        // The coin and mall logs use this same event ID, and each sends its own p555 label.
        SideWalkLog.logEvent(
            EventLog(2, "2.68.25", activity.preMdl, activity.preMdlID, p = "p104=${NumberFormatUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F)}|||p555=\u94bb\u77f3\u5145\u503c|||p116=$productId")
        )
    }
}
