/*
 * Reports a Play Billing purchase to the server, choosing one of two requests by whether an
 * account id can be found. The id comes from the purchase's profile id, then from the order JSON
 * in the developer payload, then from the given id. Any non-blank id sends a subscribe request;
 * otherwise the server is asked for an id. The presenter and purchase are passed to the request's
 * callback.
 */
package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun accountAuthorizeBlock(purchase: Purchase, id: String?, presenter: PremiumPayTranPresenter) {
    launch {
        // Account id comes from the profile id, then from the order stored in the developer payload, then from the given id
        val accountId =
            if (purchase.accountIdentifiers?.obfuscatedProfileId.isNullOrBlank()
                .not()
            ) purchase.accountIdentifiers?.obfuscatedProfileId else {
                // A blank payload gives null without parsing. Parsing runs on Dispatchers.IO, and
                // a payload that parses to JSON null makes the !! throw.
                if (purchase.developerPayload.isNotBlank()) withContext(Dispatchers.IO) {
                    MoshiProvider.getMoshi().adapter<ModelPurchaseOrder?>(ModelPurchaseOrder::class.java)
                        .fromJson(purchase.developerPayload)!!
                }.getAccountId() else null
            }.let { if (it.isNullOrBlank()) id else it }

        // A null or blank id from every source falls through to the getId request.
        if (!accountId.isNullOrBlank()) {
            APIBuilder("api/new/plus/subscribe")
                .apply {
                    params.apply {
                        put("id", accountId)
                        // Only the first product is sent as subscriptionId.
                        purchase.products[0]?.let {
                            put("subscriptionId", it)
                        }
                        purchase.orderId?.let {
                            put("transactionId", it)
                        }
                        purchase.purchaseToken?.let {
                            put("purchaseToken", it)
                        }
                        // groupIds is always sent as an empty list.
                        put("groupIds", arrayListOf<String>())
                    }
                    callback = AccountAuthorizeSubscribeCallback(presenter, purchase)
                }.post()
        } else {
            // With no account id, the request is keyed by product id with isSub set to false.
            APIBuilder("api/new/plus/getId")
                .apply {
                    val productId = purchase.products[0]
                    params.apply {
                        productId?.let {
                            put("id", it)
                        }
                        purchase.orderId?.let {
                            put("transactionId", it)
                        }
                        put("isSub", false)
                        put("groupIds", arrayListOf<String>())
                    }
                    callback = AccountAuthorizeGetIdCallback(presenter, purchase)
                }.post()
        }
    }
}
