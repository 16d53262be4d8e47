/*
 * Reports a Google Play purchase to the server, either verifying it against a known order id or,
 * when none is found, asking the server for one. The order id is taken first from the purchase's
 * account identifiers, then from the order parsed out of the developer payload, and last from the
 * caller's id.
 */
package com.dalvano.api.mall.detail

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncOrder(
    purchase: Purchase,
    id: String?,
    presenter: MallGpPresenter,
    restore: Boolean
) {
    val orderId = purchase.orderId
    // A purchase without a Play order id cannot be synced, so only the presenter is told, on the
    // main thread, with the restore flag.
    if (orderId == null || orderId.isBlank()) {
        withContext(Dispatchers.Main) {
            presenter.syncOrderRestore(restore)
        }
        return
    }

    var modelPurchaseOrderOrderId: String? = null
    val pAccountIdentifiers = purchase.accountIdentifiers
    if (pAccountIdentifiers != null) {
        modelPurchaseOrderOrderId = pAccountIdentifiers.obfuscatedProfileId
    }
    // The payload is consulted only when the account identifiers give no non-blank id.
    if (modelPurchaseOrderOrderId == null || modelPurchaseOrderOrderId.isBlank()) {
        val developerPayload = purchase.developerPayload
        if (developerPayload.isNotBlank()) {
            // Older purchases carry the order as JSON in the developer payload
            val modelPurchaseOrder = withContext(Dispatchers.Default) {
                developerPayload.parseModelPurchaseOrder()
            }
            modelPurchaseOrderOrderId = modelPurchaseOrder.orderId
        }
    }
    // The caller's id is used only when neither purchase source yields a non-blank id.
    val targetOrderId = if (modelPurchaseOrderOrderId?.isNotBlank() == true) {
        modelPurchaseOrderOrderId
    } else {
        id
    }
    if (targetOrderId != null && targetOrderId.isNotBlank()) {
        val groupIds = arrayListOf<Long>()
        APIBuilder("api/new/order/verify/sync").apply {
            purchase.purchaseToken?.let {
                params["purchaseToken"] = it
            }
            // Only the first product of the purchase is sent.
            purchase.products[0]?.let {
                params["productId"] = it
            }
            purchase.orderId?.let {
                params["transactionId"] = it
            }
            params["orderId"] = targetOrderId
            params["groupIds"] = groupIds
            callback = MallGpOrderSyncCallback(presenter, purchase)
        }.post()
    } else {
        // No order id known locally: ask the server for one
        val groupIds = arrayListOf<Long>()
        APIBuilder("api/new/order/orderId").apply {
            purchase.products[0]?.let {
                params["id"] = it
            }
            purchase.orderId?.let {
                params["transactionId"] = it
            }
            params["pType"] = 3
            params["groupIds"] = groupIds
            // Replies to this request go to MallGpOrderSyncRequest, not to the verify callback.
            callback = MallGpOrderSyncRequest(presenter, purchase)
        }.post()
    }
}
