/*
 * Picks the most recent purchase returned by queryPurchases and stores it in latestPurchase.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase

internal suspend fun RechargeGuideToPremiumPresenter.runQueryExceptionOrder() {
    val unconfirmedList = queryPurchases()
    if (!unconfirmedList.isNullOrEmpty()) {
        // Keep the purchase with the latest positive purchase time
        var latest: Purchase? = null
        var latestTime = 0L
        for (purchase in unconfirmedList) {
            if (purchase.purchaseTime > latestTime) {
                latestTime = purchase.purchaseTime
                latest = purchase
            }
        }
        // The assignment happens only for a non-empty list. If no purchase time is above zero,
        // latest stays null and clears any earlier value.
        latestPurchase = latest
    }
}
