/*
 * Handles a banner tap by logging the click, then opening one of two discount screens depending on
 * the product type.
 */
package com.elnonix.manga.payment.recharge.recharge2

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import android.content.Intent
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity
import com.elnonix.manga.payment.recharge.RechargeDiscountPremiumActivity

internal suspend fun RechargeActivity2.setBannerClick() {
    SideWalkLog.logEvent(
        EventLog(
            1,
            "2.15.22",
            preMdl,
            preMdlID
        )
    )
    // The premium product is used first; the award product is used only when there is no premium
    // product.
    val product = getPremiumProduct() ?: getAwardProduct()
    // Type 1, or any type above 1000, opens the premium screen; a null product counts as type 0
    // and takes the else branch.
    if (product?.type == 1 || (product?.type ?: 0) > 1000) {
        DialogUtils.startActivity(
            this,
            Intent(this, RechargeDiscountPremiumActivity::class.java).putExtra("num", product?.type ?: 0)
                .putExtra("sku_id", product?.id ?: ""),
            preMdl,
            preMdlID
        )
    } else {
        DialogUtils.startActivity(
            this,
            Intent(this, RechargeDiscountActivity::class.java).putExtra("goods", 0f).putExtra("giftGoods", 0f),
            preMdl,
            preMdlID
        )
    }
    presenter?.loggingEnabled = false
}
