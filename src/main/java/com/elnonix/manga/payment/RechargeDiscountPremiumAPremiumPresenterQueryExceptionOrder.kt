/*
 * Looks up existing purchases on the IO dispatcher, records the newest one on the presenter as
 * latestPurchase, then notifies the view of the connected service if the enabled flag is set.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechargeDiscountPremiumAPremiumPresenter.queryExceptionOrder() {
    withContext(Dispatchers.IO) {
        queryPurchases()
    }?.let {
        // A null or empty result leaves the previous latestPurchase unchanged.
        if (it.isNotEmpty()) {
            // Keep the most recent purchase as the pending order to retry
            var latest: Purchase? = null
            var latestTime = 0L
            it.forEach { purchase ->
                if (purchase.purchaseTime > latestTime) {
                    latest = purchase
                    latestTime = purchase.purchaseTime
                }
            }
            latestPurchase = latest
        }
    }
    if (enabled) {
        view?.onServiceConnected()
        // Clearing the flag stops repeat notifications until enabled is set again.
        enabled = false
    }
}
