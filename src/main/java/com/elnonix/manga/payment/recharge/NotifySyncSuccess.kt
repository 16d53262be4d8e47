/*
 * Shows sync success on the attached view with the order sync result and the purchase's first
 * product.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.elnonix.manga.model.pay.ModelOrderSync

suspend fun RechargePresenter.notifySyncSuccess(result: ModelOrderSync, purchase: Purchase) {
    withMainContext {
        // products[0] throws if the purchase lists no products.
        view?.showSyncSuccess(result, purchase.products[0])
    }
}
