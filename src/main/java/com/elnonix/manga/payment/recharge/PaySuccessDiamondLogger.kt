package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import unnamed.formatTwoDecimals

class PaySuccessDiamondLogger(private val activity: RechargeActivity, private val modelOrderSync: ModelOrderSync, private val productId: String) {

    suspend fun run() {
        val mdl = activity.getPreMdl()
        val mdlId = activity.getPreMdlID()
        // Missing order info logs the currency as 0, formatted to two decimals.
        val currency = modelOrderSync.userOrderInfo?.currency ?: 0f
        ("p104=${currency.formatTwoDecimals()}" +
                "|||p106=${modelOrderSync.newGoods.formatTwoDecimals()}")
            .let {
                // Extra fields are joined with the ||| separator.
                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.15.47", preMdl = mdl, preMdlId = mdlId, extra = it
                    )
                )
            }

        // The two helper events re-read the currency fallback and pre-module values instead of
        // reusing the locals above, so they see the same inputs.
        EventLogHelper.logEvent2_68_17(
            modelOrderSync.userOrderInfo?.currency ?: 0f,
            modelOrderSync.newGoods,
            productId,
            activity.getPreMdl(),
            activity.getPreMdlID()
        )

        EventLogHelper.logEvent2_68_25(
            modelOrderSync.userOrderInfo?.currency ?: 0f,
            "钻石充值",
            productId,
            activity.getPreMdl(),
            activity.getPreMdlID()
        )
    }
}
