/*
 * Finds an order number for a Play purchase and reports the purchase to the server on one of two
 * paths. The order number is looked up in turn from the purchase's account profile id, its
 * developer payload and then the passed id. If none is found, the purchase is posted to the
 * order-id endpoint; otherwise it is posted to the verify/sync endpoint with that order number. In
 * both cases the response goes to a callback that holds the presenter and the purchase.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncOrderCoroutine(purchase: Purchase, id: String?, presenter: RechargeDiscountPresenter) {
    var orderId = purchase.accountIdentifiers?.obfuscatedProfileId
    if (orderId.isNullOrBlank()) {
        // Older purchases carry the order in the developer payload as JSON
        val developerPayload = purchase.developerPayload
        if (developerPayload.isNotBlank()) {
            // The payload is parsed on the IO dispatcher, so the caller's dispatcher is not
            // blocked while parsing.
            orderId = withContext(Dispatchers.IO) {
                parsePurchaseOrder(developerPayload)
            }.orderNo
        }
    }
    // The caller's id is used only when neither purchase field yields a non-blank order number.
    if (orderId.isNullOrBlank()) {
        orderId = id
    }
    // With no order number from any source, the server is asked to look one up by product,
    // transaction and presenter state.
    if (orderId.isNullOrBlank()) {
        // The group ids list is always sent empty.
        val groupIds = mutableListOf<Int>()
        APIBuilder("api/new/order/orderId").apply {
            purchase.products[0]?.let { productId ->
                params["id"] = productId
            }
            purchase.orderId?.let { transactionIdValue ->
                params["transactionId"] = transactionIdValue
            }
            params["pType"] = presenter.state
            params["groupIds"] = groupIds
            callback = SyncOrderOrderIdResponse(presenter, purchase)
        }.post()
    } else {
        val groupIds = mutableListOf<Int>()
        APIBuilder("api/new/order/verify/sync").apply {
            purchase.purchaseToken?.let { purchaseTokenValue ->
                params["purchaseToken"] = purchaseTokenValue
            }
            purchase.products[0]?.let { productId ->
                params["productId"] = productId
            }
            purchase.orderId?.let { transactionIdValue ->
                params["transactionId"] = transactionIdValue
            }
            // This branch runs only when orderId is not blank, so the non-null assertion holds.
            params["orderId"] = orderId!!
            params["groupIds"] = groupIds
            callback = SyncOrderResponse(presenter, purchase)
        }.post()
    }
}
