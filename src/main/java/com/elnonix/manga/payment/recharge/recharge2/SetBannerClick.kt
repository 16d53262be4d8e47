package com.elnonix.manga.payment.recharge.recharge2

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity
import com.elnonix.manga.payment.recharge.RechargeDiscountPremiumActivity

private suspend fun RechargeActivity2.setBannerClick() {
    SideWalkLog.logEvent(
        EventLog(
            1,
            "2.15.22",
            p126,
            p211
        )
    )
    // The premium product takes precedence over the award product; if both are null, the type
    // reads as 0.
    val product = getPremiumProduct() ?: getAwardProduct()
    // Type 1 or above 1000 opens the premium screen; anything else, including no product, opens
    // the discount screen with zero values.
    if (product?.getType() == 1 || (product?.getType() ?: 0) > 1000) {
        RechargeDiscountPremiumActivity.start(
            type = product?.getType() ?: 0,
            context = this,
            productId = product?.getProductId() ?: "",
            p126 = p126,
            p211 = p211
        )
    } else {
        RechargeDiscountActivity.start(
            context = this,
            0f,
            0f,
            p126 = p126,
            p211 = p211
        )
    }
    // Runs after either screen starts and turns presenter logging off.
    presenter?.loggingEnable = false
}
