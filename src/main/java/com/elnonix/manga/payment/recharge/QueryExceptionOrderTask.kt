/*
 * Fetches the presenter's purchases and stores the one with the latest purchaseTime as
 * currentPurchase. A null or empty result leaves currentPurchase unchanged.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase

internal class QueryExceptionOrderTask(
    private val presenter: RechargeGuideToPremiumPresenter,
) {
    suspend fun run() {
        val purchases = presenter.queryPurchases()
        if (!purchases.isNullOrEmpty()) {
            var latestOrder: Purchase? = null
            var lastTime = 0L
            purchases.forEach {
                // The strict comparison keeps the first of equal times. Purchases with a time of
                // zero or less are never picked, which can set currentPurchase to null.
                if (it.purchaseTime > lastTime) {
                    latestOrder = it
                    lastTime = it.purchaseTime
                }
            }
            presenter.currentPurchase = latestOrder
        }
    }
}
