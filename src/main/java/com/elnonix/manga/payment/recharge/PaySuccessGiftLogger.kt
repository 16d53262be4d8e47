package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import unnamed.formatTwoDecimals

class PaySuccessGiftLogger(private val modelOrderSync: ModelOrderSync, private val productId: String, private val activity: RechargeActivity) {

    suspend fun run() {
        // This shared helper event is told apart from other purchases only by the fixed category
        // label.
        EventLogHelper.logEvent2_68_25(
            modelOrderSync.userOrderInfo?.currency ?: 0f,
            "优惠礼包",
            productId,
            activity.getPreMdl(),
            activity.getPreMdlID()
        )

        // Extra repeats the currency with a 0 fallback, then appends the same label as p555.
        SideWalkLog.logEvent(
            EventLog(
                2, "2.68.26",
                preMdl = activity.getPreMdl(), preMdlId = activity.getPreMdlID(),
                extra = "p104=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}" +
                        "|||p106=${modelOrderSync.newGoods.formatTwoDecimals()}" +
                        "|||p555=优惠礼包"
            )
        )
    }
}
