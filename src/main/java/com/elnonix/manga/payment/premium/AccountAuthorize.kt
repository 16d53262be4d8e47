/*
 * Sends a Play Billing purchase to the server and picks the endpoint by whether an account id can
 * be found. run() tries the purchase's account identifiers first, then the JSON developer payload,
 * then the constructor id. A non-blank id goes to the subscribe endpoint; otherwise the getId
 * endpoint is called. Each path hands the presenter and purchase to its own callback.
 */
package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

internal class AccountAuthorize(
    private val purchase: Purchase,
    private val id: String?,
    private val presenter: PremiumPresenter
) {
    suspend fun run() {
        var accountId = purchase.accountIdentifiers?.obfuscatedProfileId
        // The payload is parsed only when it is non-blank, so fromJson never sees a blank string.
        if (accountId.isNullOrBlank()
            && !purchase.developerPayload.isBlank()
        ) {
            accountId = purchase.developerPayload.fromJson<ModelPurchaseOrder>().accountId
        }
        if (accountId.isNullOrBlank()) {
            accountId = id
        }
        if (!accountId.isNullOrBlank()) {
            // groupIds is sent as an empty list on both paths.
            val groups: List<Long> = ArrayList()
            APIBuilder("api/new/plus/subscribe").run {
                addParam("id", accountId)
                // Only the first product id is sent, so the purchase must hold at least one
                // product or this index throws.
                addParam("subscriptionId", purchase.products[0])
                addParam("transactionId", purchase.orderId)
                addParam("purchaseToken", purchase.purchaseToken)
                addParam("groupIds", groups)
                setCallback(AccountAuthorizeCallback(presenter, purchase))
                execute()
            }
        } else {
            val groups: List<Long> = ArrayList()
            APIBuilder("api/new/plus/getId").run {
                addParam("id", purchase.products[0])
                addParam("transactionId", purchase.orderId)
                addParam("isSub", false)
                addParam("groupIds", groups)
                setCallback(AccountAuthorizeGetIdCallback(presenter, purchase))
                execute()
            }
        }
    }
}
