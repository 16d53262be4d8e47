/*
 * Records a successful purchase as two SideWalkLog events, in order, both tagged with the
 * activity's preMdl and preMdlID. Each payload is a list of key=value pairs separated by "|||",
 * and both events share the p104 amount and the p555 label.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.NumberFormatUtils
import unnamed.CoroutineAndStringHelpers

internal class PaySuccessCoinLog(
    private val activity: RechargeDiscountActivity,
    private val modelOrderSync: ModelOrderSync,
    private val productId: String
) {
    suspend fun run() {
        // The amount is logged as 0F when userOrderInfo or its currency is null. p116 carries
        // productId.
        SideWalkLog.logEvent(
            EventLog(2, "2.68.25", activity.preMdl, activity.preMdlID, p = "p104=${NumberFormatUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F)}|||p555=\u4f18\u60e0\u793c\u5305|||p116=$productId")
        )
        // This event adds p106 from newGoods and leaves out p116.
        SideWalkLog.logEvent(
            EventLog(
            2, "2.68.26", activity.preMdl, activity.preMdlID,
            p = CoroutineAndStringHelpers.concatFive(
                "p104=",
                NumberFormatUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F),
                "|||p106=",
                NumberFormatUtils.formatTwoDecimals(modelOrderSync.newGoods),
                "|||p555=\u4f18\u60e0\u793c\u5305"
            )
        )
        )
    }
}
