/*
 * Records a completed shop-item purchase through logProgressEvent and a SideWalkLog EventLog,
 * looking up the price the same way as the discount logger.
 */
package com.elnonix.manga.payment.recharge.recharge2

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.util.logProgressEvent
import unnamed.NumberFormatUtils

private suspend fun RechargeActivity2.paySuccessShopLog(
    modelOrderSync: ModelOrderSync,
    productId: String,
    p471: String
) {
    logProgressEvent(
        modelOrderSync.getOrderInfo()?.getPrice() ?: 0f, "商城道具",
        productId, p126, p211
    )
    val exchangePrice = modelOrderSync.getOrderInfo()?.getPrice() ?: 0f
    val exchangeStr = NumberFormatUtils.format(exchangePrice)
    // The pi field joins key=value pairs with |||: the caller's p471, the formatted price, and the
    // app's variation.
    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.68.23",
            p126,
            p211,
            pi = "p471=$p471|||p473=$exchangeStr|||p352=${BaseApp.instance.variation}"
        )
    )
}
