/*
 * Sends three analytics events after a diamond recharge succeeds. Each event carries the
 * activity's preMdl and preMdlID plus a "|||"-separated parameter string built from the synced
 * order. They are logged in sequence: 2.15.47 with currency and newGoods, 2.68.17 adding the
 * product id, then 2.68.25 with currency, a fixed p555 category label and the product id.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.formatTwoDecimals

class PaySuccessDiamondLogger(private val activity: RechargeActivity, private val modelOrderSync: ModelOrderSync, private val productId: String) {

    suspend fun run() {
        val mdl = activity.preMdl
        val mdlId = activity.preMdlID
        // A missing userOrderInfo logs currency as 0, formatted through formatTwoDecimals like
        // every numeric field here.
        val currency = modelOrderSync.userOrderInfo?.currency ?: 0f
        ("p104=${currency.formatTwoDecimals()}" +
                "|||p106=${modelOrderSync.newGoods.formatTwoDecimals()}")
            .let {
                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.15.47", mdl, mdlId, p = it
                    )
                )
            }

        SideWalkLog.logEvent(
            EventLog(2, "2.68.17", activity.preMdl, activity.preMdlID, p = "p104=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}|||p106=${modelOrderSync.newGoods.formatTwoDecimals()}|||p116=$productId")
        )

        SideWalkLog.logEvent(
            EventLog(2, "2.68.25", activity.preMdl, activity.preMdlID, p = "p104=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}|||p555=钻石充值|||p116=$productId")
        )
    }
}
