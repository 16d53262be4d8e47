/*
 * Reports a Google Play purchase to the server on behalf of a DiscountGiftPresenter. On a
 * non-restore call it first runs precheckOrder on the main thread. It then resolves an order id
 * and posts exactly one of two requests, whose callback receives the presenter and the purchase.
 */
package com.elnonix.manga.payment.discount_gift

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiscountGiftPresenter.syncOrder(restore: Boolean, purchase: Purchase, id: String?) {
    if (!restore) {
        withContext(Dispatchers.Main) {
            precheckOrder(view)
        }
    }
    // Order id comes from the profile id, else from the developer payload, else from the given id
    val orderId = purchase.accountIdentifiers?.obfuscatedProfileId
    val syncOrderId = if (orderId.isNullOrBlank()) {
        val contentString = purchase.developerPayload
        if (contentString.isNotBlank()) {
            // The payload is parsed on the IO dispatcher, and only the orderId of the result is
            // used.
            withContext(Dispatchers.IO) { parsePayload(contentString) }.orderId
        } else orderId
    } else orderId
    val syncId = if (syncOrderId.isNullOrBlank()) {
        id
    } else syncOrderId
    // This list stays empty, so both requests send an empty groupIds.
    val checks = ArrayList<Int>()
    if (syncId.isNullOrBlank()) {
        // With no order id from any source, the server is asked for one, keyed by the first
        // product and the Play order id.
        APIBuilder("api/new/order/orderId")
            .setParam("id", purchase.products[0])
            .setParam("transactionId", purchase.orderId)
            .setParam("pType", 2)
            .setParam("groupIds", checks)
            .setCallback(OrderIdCallback(this, purchase))
            .post()
    } else {
        // With an order id known, the purchase token is sent to be verified; only the first
        // product id is included.
        APIBuilder("api/new/order/verify/sync")
            .setParam("purchaseToken", purchase.purchaseToken)
            .setParam("productId", purchase.products[0])
            .setParam("transactionId", purchase.orderId)
            .setParam("orderId", syncId)
            .setParam("groupIds", checks)
            .setCallback(VerifySyncCallback(this, purchase))
            .post()
    }
}
