/*
 * Passes a synced order and its purchase's first product to the detail view.
 */
package com.dalvano.api.mall.detail

import com.android.billingclient.api.Purchase
import unnamed.MallDetailView

internal suspend fun MallGpPresenter.syncOrderSuccess(result: ModelOrderSync, purchase: Purchase) {
    (baseView as MallDetailView?)?.onOrderSynced(result, purchase.products[0])
}
