/*
 * Logs an event with the top-up price and gem count, then looks up the single discount product and
 * buys it.
 */
package com.elnonix.manga.payment.recharge

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechargeDialogAct.setListener51() {
    SideWalkLog.record(
        EventLog(
            1, "2.8.132", preMdl, preMdlID,
            params = "p104=${topupPrice}|||p106=${topupGems}"
        )
    )
    // Only the query runs on the IO dispatcher; a null or empty result skips the purchase.
    withContext(Dispatchers.IO) {
        presenter?.queryProducts(
            arrayListOf(
                ModelPurchaseBase(discountId, 0)
            ), false
        )
    }?.let {
        if (it.isNotEmpty()) {
            val product = ModelProduct(it[0].productDetails)
            // The id is set to discountId rather than left to whatever the query result supplies.
            product.productId = discountId
            presenter?.purchase(product)
        }
    }
}
