/*
 * Records a completed discount-package purchase in two ways: through logProgressEvent, and as a
 * SideWalkLog EventLog whose pi string packs the formatted order price and amount.
 */
package com.elnonix.manga.payment.recharge.recharge2

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.util.logProgressEvent
import unnamed.NumberFormatUtils

private suspend fun RechargeActivity2.paySuccessDiscountLog(
    modelOrderSync: ModelOrderSync,
    productId: String
) {
    logProgressEvent(
        modelOrderSync.getOrderInfo()?.getPrice() ?: 0f, "优惠礼包",
        productId, p126, p211
    )
    // A missing order info gives 0f, so both events still fire with a zero price.
    val exchangePrice = modelOrderSync.getOrderInfo()?.getPrice() ?: 0f
    val exchangeStr = "p104=${NumberFormatUtils.format(exchangePrice)}" +
            "|||p106=${NumberFormatUtils.format(modelOrderSync.getAmount())}" +
            "|||p555=优惠礼包"
    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.68.26",
            p126,
            p211,
            pi = exchangeStr
        )
    )
}
