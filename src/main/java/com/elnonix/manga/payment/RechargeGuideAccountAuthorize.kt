/*
 * Reports a completed Play purchase to the server. It runs accountAuthorizeSetup on the main
 * dispatcher, then works out an order id and picks one of two requests. A non-blank id sends a
 * subscribe request carrying the subscription id, transaction id and purchase token. Otherwise a
 * getId request is sent, and AccountAuthorizeCallback receives the purchase so the flow can
 * continue once the server replies.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import json.JsonHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RechargeGuideToPremiumPresenter.runAccountAuthorize(
    purchase: Purchase,
    id: String
) {
    withContext(Dispatchers.Main) {
        accountAuthorizeSetup(this@runAccountAuthorize)
    }
    var orderId = purchase.accountIdentifiers?.c
    // The developer payload is parsed only when the account identifiers gave no id; a payload
    // without an orderId leaves it blank.
    if (orderId.isNullOrBlank() && !purchase.developerPayload.isBlank()) {
        // Resolve the payload type from the token's generic superclass, falling back to the raw class
        val typeToken = PurchaseOrderTypeToken()
        val typeArguments = (typeToken.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments
        val type: Type = typeArguments?.firstOrNull() ?: ModelPurchaseOrder::class.java
        orderId = JsonHelper.gson.fromJson<ModelPurchaseOrder>(
            purchase.developerPayload,
            type
        ).orderId
    }
    // The id passed in is the last fallback, so the getId branch runs only when all three sources
    // are blank.
    if (orderId.isNullOrBlank()) {
        orderId = id
    }
    if (!orderId.isNullOrBlank()) {
        APIBuilder("api/new/plus/subscribe").apply {
            add(orderId, "id")
            add(purchase.d()[0], "subscriptionId")
            add(purchase.orderId, "transactionId")
            add(purchase.purchaseToken, "purchaseToken")
            listener = AccountAuthorizeSubscribeCallback(this@runAccountAuthorize)
        }.execute()
    } else {
        APIBuilder("api/new/plus/getId").apply {
            add(purchase.d()[0], "id")
            add(purchase.orderId, "transactionId")
            add(false, "isSub")
            listener = AccountAuthorizeCallback(this@runAccountAuthorize, purchase)
        }.execute()
    }
}
