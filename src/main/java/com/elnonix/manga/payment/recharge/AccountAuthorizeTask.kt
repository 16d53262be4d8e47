package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AccountAuthorizeTask(
    private val purchase: Purchase,
    private val id: String?,
    private val presenter: RechargeGuideToPremiumPresenter
) {
    suspend fun run() {
        var orderId = purchase.accountIdentifiers?.obfuscatedProfileId
        // The payload is decoded only when no profile id exists and the payload is not blank, and
        // decoding runs on the Default dispatcher.
        if (orderId.isNullOrBlank() && !purchase.developerPayload.isBlank()) {
            val jsonOrder: ModelPurchaseOrder = withContext(Dispatchers.Default) {
                decodePurchaseOrder(purchase.developerPayload)
            }
            orderId = jsonOrder.id
        }
        // If both earlier sources give a null or blank id, the constructor id is used, and it may
        // also be null or blank.
        if (orderId.isNullOrBlank()) {
            orderId = id
        }

        val productIds = ArrayList<String>()
        if (!orderId.isNullOrBlank()) {
            // An order id is known: report the subscription
            APIBuilder("api/new/plus/subscribe")
                .setParams {
                    put("id", orderId!!)
                    purchase.products[0]?.let {
                        put("subscriptionId", it)
                    }
                    // Transaction id and purchase token are added only when they are non-null, so
                    // either key can be absent from the request.
                    purchase.orderId?.let {
                        put("transactionId", it)
                    }
                    purchase.purchaseToken?.let {
                        put("purchaseToken", it)
                    }
                    put("groupIds", productIds)
                }.setCallback(
                    SubscribeCallback(presenter, purchase)
                ).post()
        } else {
            // No order id yet: request one
            APIBuilder("api/new/plus/getId")
                .setParams {
                    purchase.products[0]?.let {
                        put("id", it)
                    }
                    purchase.orderId?.let {
                        put("transactionId", it)
                    }
                    put("isSub", false)
                    put("groupIds", productIds)
                }
                .setCallback(
                    GetIdCallback(presenter, purchase)
                )
                .post()
        }
    }
}
