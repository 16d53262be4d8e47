package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PremiumPayPresenter.authorizePurchase(
    purchase: Purchase,
    id: String?
) {
    var userId = purchase.accountIdentifiers?.obfuscatedProfileId
    if (userId.isNullOrBlank()) {
        // Without a profile id, read it from the order kept in the developer payload
        val payload = purchase.developerPayload
        if (payload.isNotBlank()) {
            val order = withContext(Dispatchers.Default) {
                // Moshi parses the payload on Dispatchers.Default rather than on the caller's
                // dispatcher.
                MoshiProvider.getMoshi().adapter(ModelPurchaseOrder::class.java).fromJson(payload)!!
            }
            userId = order.userId
        }
    }
    // The id argument is used only when neither the profile id nor the payload order gave a
    // non-blank user id.
    if (userId.isNullOrBlank()) {
        userId = id
    }
    if (!userId.isNullOrBlank()) {
        val groupIds = ArrayList<Any>()
        val builder = APIBuilder("api/new/plus/subscribe")
        val params = builder.params
        params["id"] = userId
        // Only the purchase's first product id is sent, as subscriptionId.
        purchase.products[0]?.let { params["subscriptionId"] = it }
        purchase.orderId?.let { params["transactionId"] = it }
        purchase.purchaseToken?.let { params["purchaseToken"] = it }
        params["groupIds"] = groupIds
        builder.listener = PremiumPayAuthCallback(this, purchase)
        builder.post()
        // Returning here keeps the getId request below from also being sent.
        return
    }
    // No user id known yet: ask the server for one
    val groupIds = ArrayList<Any>()
    val builder = APIBuilder("api/new/plus/getId")
    val params = builder.params
    purchase.products[0]?.let { params["id"] = it }
    purchase.orderId?.let { params["transactionId"] = it }
    params["isSub"] = false
    params["groupIds"] = groupIds
    builder.listener = AccountAuthorizeCallback(this, purchase)
    builder.post()
}
