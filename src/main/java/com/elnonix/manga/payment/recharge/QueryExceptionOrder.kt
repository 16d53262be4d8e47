/*
 * Replays every purchase returned by queryPurchases through syncOrder, doing nothing when none
 * come back.
 */
package com.elnonix.manga.payment.recharge

internal suspend fun RechargeDiscountPresenter.queryExceptionOrder(init: Boolean) {
    val purchases = queryPurchases()
    if (purchases.isNullOrEmpty()) {
        return
    }
    for (purchase in purchases) {
        syncOrder(purchase, init, null)
    }
}
