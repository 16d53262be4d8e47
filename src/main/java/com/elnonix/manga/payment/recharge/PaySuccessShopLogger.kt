package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.model.pay.ModelOrderSync
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import unnamed.formatTwoDecimals

class PaySuccessShopLogger(private val modelOrderSync: ModelOrderSync, private val productId: String, private val activity: RechargeActivity, private val p471: String) {

    suspend fun run() {
        // The fixed category label marks shop purchases in this shared helper event.
        EventLogHelper.logEvent2_68_25(
            modelOrderSync.userOrderInfo?.currency ?: 0f,
            "商城道具",
            productId,
            activity.getPreMdl(),
            activity.getPreMdlID()
        )

        // p471 goes in as passed; p473 uses two decimals, with 0 when order info is missing.
        SideWalkLog.logEvent(
            EventLog(
                2, "2.68.23", activity.getPreMdl(), activity.getPreMdlID(), extra =
                "p471=${p471}" +
                        "|||p473=${(modelOrderSync.userOrderInfo?.currency ?: 0f).formatTwoDecimals()}" +
                        "|||p352=${BaseApp.inst.extraVariation}"
            )
        )
    }
}
