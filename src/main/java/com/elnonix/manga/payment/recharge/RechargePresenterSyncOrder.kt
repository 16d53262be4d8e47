/*
 * Finds an order id for a Play Billing purchase and posts it to the server. The id comes from the
 * purchase's profile identifier, then from the order JSON in the developer payload, then from the
 * caller's id. With an id, it posts a sync verification; without one, it first asks the server for
 * an order id. Each request reports its result to a callback built from the presenter and the
 * purchase.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun syncOrderVerify(purchase: Purchase, id: String?, presenter: RechargePresenter) {

    var orderId = purchase.accountIdentifiers?.obfuscatedProfileId
    if (orderId.isNullOrBlank()) {
        purchase.developerPayload.takeIf { it.isNotBlank() }?.let {
            // Gson parses on the Default dispatcher; a payload whose JSON has no orderId leaves
            // the id blank, so the caller's id is still tried below.
            orderId = withContext(Dispatchers.Default) {
                Gson().fromJson(it, ModelPurchaseOrder::class.java)
            }.orderId
        }
    }
    if (orderId.isNullOrBlank()) {
        orderId = id
    }

    //没有订单id时先请求订单id
    if (orderId.isNullOrBlank()) {
        val groupsId = ArrayList<String>().apply {
            add(BaseApp.instance.defaultVariation.toString())
        }
        // Only the first product in the purchase is sent as its id.
        val builder = APIBuilder("api/new/order/orderId")
            .addParam("id", purchase.products[0])
            .addParam("transactionId", purchase.orderId)
            .addParam("pType", 1)
            .addParam("groupIds", groupsId)
            .setCallback(orderIdCallback(presenter, purchase))
        builder.post()
    } else {
        val groupsId = ArrayList<String>().apply {
            add(BaseApp.instance.defaultVariation.toString())
        }
        val builder = APIBuilder("api/new/order/verify/sync")
            .addParam("purchaseToken", purchase.purchaseToken)
            .addParam("productId", purchase.products[0])
            .addParam("transactionId", purchase.orderId)
            .addParam("orderId", orderId)
            .addParam("groupIds", groupsId)
            .setCallback(verifySyncCallback(presenter, purchase))
        builder.post()
    }
}
