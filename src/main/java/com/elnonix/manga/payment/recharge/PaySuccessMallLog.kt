/*
 * Logs a successful mall purchase as two SideWalkLog events carrying the activity's preMdl and
 * preMdlID. The first event sends the amount, a fixed p555 label and productId. The second sends
 * the caller's p471 value and the same amount under the key p473. Both events read the amount from
 * modelOrderSync, so they report the same figure.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.NumberFormatUtils
import unnamed.CoroutineAndStringHelpers

internal class PaySuccessMallLog(
    private val activity: RechargeDiscountActivity,
    private val modelOrderSync: ModelOrderSync,
    private val productId: String,
    private val p471: String
) {
    suspend fun run() {
        // The amount is logged as 0F when userOrderInfo or its currency is null.
        SideWalkLog.logEvent(
            EventLog(2, "2.68.25", activity.preMdl, activity.preMdlID, p = "p104=${NumberFormatUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F)}|||p555=\u5546\u57ce\u9053\u5177|||p116=$productId")
        )
        // p471 is logged exactly as passed in. p352 is appended last from
        // BaseApp.get().getExtraVariation(), after the other fields are built.
        SideWalkLog.logEvent(
            EventLog(
            2, "2.68.23", activity.preMdl, activity.preMdlID,
            p = StringBuilder(CoroutineAndStringHelpers.concatFive(
                "p471=",
                p471,
                "|||p473=",
                NumberFormatUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F),
                "|||p352="
                )).append(BaseApp.get().getExtraVariation()).toString()
        )
        )
    }
}
