/*
 * Logs two analytics events after a gift-pack purchase succeeds, using the activity's preMdl and
 * preMdlID as context. Event 2.68.25 carries currency, a fixed p555 category label and the product
 * id. Event 2.68.26 carries currency, newGoods and the same label. A null userOrderInfo makes
 * currency log as 0.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.formatTwoDecimals

class PaySuccessGiftLogger(private val modelOrderSync: ModelOrderSync, private val productId: String, private val activity: RechargeActivity) {

    suspend fun run() {
        SideWalkLog.logEvent(
            EventLog(2, "2.68.25", activity.preMdl, activity.preMdlID, p = "p104=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}|||p555=优惠礼包|||p116=$productId")
        )

        SideWalkLog.logEvent(
            EventLog(
                2, "2.68.26",
                activity.preMdl, activity.preMdlID,
                p = "p104=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}" +
                        "|||p106=${modelOrderSync.newGoods.formatTwoDecimals()}" +
                        "|||p555=优惠礼包"
            )
        )
    }
}
