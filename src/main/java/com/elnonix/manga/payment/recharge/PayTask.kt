/*
 * Looks up product details for the presenter's source with a count of one. It starts payment with
 * the first result. If nothing comes back, it runs the sold-out handling on the main thread and
 * stops.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PayTask(private val presenter: RechargeGuideToPremiumPresenter) {
    suspend fun run() {
        val items = arrayListOf(
            ModelPurchaseBase(presenter.source, 1)
        )
        val list = presenter.querySkuDetails(items)
        if (list.isEmpty()) {
            withContext(Dispatchers.Main) {
                PaySoldOutTask(presenter).run()
            }
            return
        }
        presenter.productDetails = list[0].productDetails
        presenter.startPay(list[0])
    }
}
