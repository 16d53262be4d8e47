/*
 * Shows a successful sync on the main thread with the purchase's first product, and throws if the
 * purchase lists no products.
 */
package com.elnonix.manga.payment.discount_gift

import com.android.billingclient.api.Purchase
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiscountGiftPresenter.syncOrderSuccess(sync: ModelOrderSync, purchase: Purchase) {
    withContext(Dispatchers.Main) {
        view?.showSyncSuccess(sync, purchase.products[0])
    }
}
