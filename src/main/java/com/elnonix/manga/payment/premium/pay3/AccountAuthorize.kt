/*
 * Works out an authorization id for a billing purchase and posts it to the server. It tries three
 * sources in order and keeps the first that is not blank: the purchase's profile id, then the
 * order id saved in the developer payload, then the id argument. With an id, the subscribe
 * endpoint is called. Otherwise getId is called with the first product as id and isSub set to
 * false.
 */
package com.elnonix.manga.payment.premium.pay3

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.fromJson
import kotlin.jvm.internal.Ref
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

internal suspend fun PremiumPayPresenter3.accountAuthorizeRequest(
    purchase: Purchase,
    id: String
) {
    var authorizeId = purchase.accountIdentifiers?.obfuscatedProfileId
    if (authorizeId.isNullOrBlank()) {
        // 从负载里读取预创建订单保存的订阅id
        val payload = purchase.developerPayload
        if (!payload.isBlank()) {
            authorizeId = payload.fromJson<ModelPurchaseOrder>().orderId
        }
    }
    // 默认使用传入的id做为授权id
    if (authorizeId.isNullOrBlank()) {
        authorizeId = id
    }
    if (!authorizeId.isNullOrBlank()) { // 执行订阅授权
        val ids = arrayListOf<String>().apply {
            add(BaseApp.getInstance().variation.toString())
        }
        APIBuilder("api/new/plus/subscribe").apply {
            params["id"] = authorizeId
            // Only the first product is sent as the subscription id.
            params["subscriptionId"] = purchase.products[0]
            purchase.orderId?.let { params["transactionId"] = it }
            params["purchaseToken"] = purchase.purchaseToken
            params["groupIds"] = ids
            callback = AccountAuthorizeCallback(this@accountAuthorizeRequest, Ref.ObjectRef<String>().also { it.element = authorizeId }, purchase)
        }.post()
    } else { // 根据订单获取授权id
        val ids = arrayListOf<String>().apply {
            add(BaseApp.getInstance().variation.toString())
        }
        APIBuilder("api/new/plus/getId").apply {
            params["id"] = purchase.products[0]
            purchase.orderId?.let { params["transactionId"] = it }
            params["isSub"] = false
            params["groupIds"] = ids
            callback = AccountAuthorizeCallback2(purchase)
        }.post()
    }
}
