/*
 * Logs two analytics events after a shop item purchase succeeds, tagged with the activity's preMdl
 * and preMdlID. Event 2.68.25 records currency, a fixed p555 label and the product id. Event
 * 2.68.23 records the supplied p471 value, currency under p473 and BaseApp's getExtraVariation
 * result as p352. Currency falls back to 0 without userOrderInfo.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.formatTwoDecimals

class PaySuccessShopLogger(private val modelOrderSync: ModelOrderSync, private val productId: String, private val activity: RechargeActivity, private val p471: String) {

    suspend fun run() {
        SideWalkLog.logEvent(
            EventLog(2, "2.68.25", activity.preMdl, activity.preMdlID, p = "p104=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}|||p555=商城道具|||p116=$productId")
        )

        SideWalkLog.logEvent(
            EventLog(
                2, "2.68.23", activity.preMdl, activity.preMdlID, p =
                "p471=${p471}" +
                        "|||p473=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}" +
                        "|||p352=${BaseApp.get().getExtraVariation()}"
            )
        )
    }
}
