/*
 * Works out which account a billing purchase belongs to and reports the purchase to the backend.
 * It tries the purchase's profile id, then the user id in the developer payload, then the caller's
 * id. With no id it posts to getId, and otherwise to subscribe with the id and token. Both
 * requests hand their response to a callback built from the presenter and the purchase.
 */
package com.elnonix.manga.payment.plus

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.CoroutineScope

suspend fun accountAuthorize(
    scope: CoroutineScope,
    purchase: Purchase,
    id: String?,
    presenter: SubscriptionPresenter
) {
    // Each later source is tried only while userId is still null or blank, so the earliest
    // non-blank source wins.
    var userId = purchase.accountIdentifiers?.obfuscatedProfileId
    if (userId.isNullOrBlank()) {
        val payload = purchase.developerPayload
        if (!payload.isBlank()) {
            userId = parseModelPurchaseOrder(payload).userId
        }
    }
    if (userId.isNullOrBlank()) {
        userId = id
    }

    if (userId.isNullOrBlank()) {
        // 没有可用的账号id, 请求 getId 接口
        val groupIds = mutableListOf<Long>()
        val builder = APIBuilder("api/new/plus/getId")
        // Indexing with [0] throws if the purchase lists no products, and only the first product
        // is ever sent.
        val productId = purchase.products[0]
        val params = builder.params
        productId?.let {
            params["id"] = it
        }
        purchase.orderId?.let {
            params["transactionId"] = it
        }
        params["isSub"] = false
        // groupIds goes out as an empty list here and in the subscribe branch.
        params["groupIds"] = groupIds
        builder.callback = accountIdResponse(
            presenter,
            purchase
        )
        builder.post()
    } else {
        val groupIds = mutableListOf<Long>()
        val builder = APIBuilder("api/new/plus/subscribe")
        val params = builder.params
        params["id"] = userId
        purchase.products[0]?.let {
            params["subscriptionId"] = it
        }
        purchase.orderId?.let {
            params["transactionId"] = it
        }
        purchase.purchaseToken?.let {
            params["purchaseToken"] = it
        }
        params["groupIds"] = groupIds
        // Only the subscribe callback receives the coroutine scope.
        builder.callback = accountAuthorizeResponse(
            scope,
            presenter,
            purchase
        )
        builder.post()
    }
}

private suspend fun parseModelPurchaseOrder(json: String): ModelPurchaseOrder =
    fromJson<ModelPurchaseOrder>(json)
