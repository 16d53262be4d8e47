package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import unnamed.AppUtils
import unnamed.ReaderUtils

internal class PaySuccessOrderLog(
    private val activity: RechargeDiscountActivity,
    private val modelOrderSync: ModelOrderSync,
    private val productId: String
) {
    /**
     * Both events log a missing order currency as 0, so a failed lookup still produces a logged
     * event.
     */
    suspend fun run() {
        SideWalkLog.logEvent(
            EventLog(
            2, "2.15.47", activity.preMdl, activity.preMdlID,
            params = ReaderUtils.concatFour("p104=", AppUtils.formatTwoDecimals(modelOrderSync.userOrderInfo?.currency ?: 0F), "|||p106=", AppUtils.formatTwoDecimals(modelOrderSync.newGoods))
        )
        )
        EventLogHelper.logEvent2_68_17(
            modelOrderSync.userOrderInfo?.currency ?: 0F, modelOrderSync.newGoods, productId,
            activity.preMdl, activity.preMdlID
        )

        // The fixed label marks this as an order purchase, unlike the labels in the coin and mall
        // loggers.
        EventLogHelper.logEvent2_68_25(
            modelOrderSync.userOrderInfo?.currency ?: 0F,
            "\u94bb\u77f3\u5145\u503c", productId, activity.preMdl, activity.preMdlID
        )
    }
}
