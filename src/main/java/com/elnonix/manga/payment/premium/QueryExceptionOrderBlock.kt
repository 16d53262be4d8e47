/*
 * Queries purchases through the presenter, stores the newest as lastPurchase, and notifies the
 * view once while ready is set.
 */
package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase
import unnamed.PremiumPayTranView

fun queryExceptionOrderBlock(presenter: PremiumPayTranPresenter) {
    launch {
        val purchases = presenter.queryPurchases()
        // With no purchases, lastPurchase keeps its old value, but the view is still notified.
        if (purchases.isNullOrEmpty()) {
            if (presenter.ready) {
                (presenter.getView() as PremiumPayTranView?)?.onExceptionOrderQueried()
                // Clearing ready makes later runs skip the notification until ready is set again.
                presenter.ready = false
            }
            return@launch
        }
        // Keep the most recent purchase
        var sub: Purchase? = null
        var subTime = 0L
        purchases.forEach {
            // The strict greater-than keeps the first of equal times. With times 5, 9, 9, the
            // first purchase at 9 is kept. A purchaseTime of 0 or less is never chosen.
            if (it.purchaseTime > subTime) {
                sub = it
                subTime = it.purchaseTime
            }
        }
        presenter.lastPurchase = sub
        if (presenter.ready) {
            (presenter.getView() as PremiumPayTranView?)?.onExceptionOrderQueried()
            presenter.ready = false
        }
    }
}
