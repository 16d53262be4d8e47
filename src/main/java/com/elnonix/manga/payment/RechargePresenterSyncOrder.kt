/*
 * Resolves an internal order id for a Play Billing purchase and sends it to the server on one of
 * two paths. With no id found, it posts the product and transaction id to the order-id endpoint.
 * With an id, it posts the purchase token and ids to the verify-sync endpoint. Both responses get
 * the same handling: parse the order data, stamp it with purchase and buying-product details,
 * store it on IO, then refresh coins and notify the view on Main. Any failure ends in
 * onSyncOrderError.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import com.google.gson.JsonElement
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.APICallback
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Syncs the order of a [Purchase] with the server.
 *
 * @param restore Whether an earlier purchase is being restored
 * @param purchase The [Purchase] to sync
 * @param id Fallback order id, used when the purchase carries none
 * @param presenter [RechargePresenter]
 */
internal class RechargePresenterSyncOrder(
    private val restore: Boolean,
    private val purchase: Purchase,
    private val id: String,
    private val presenter: RechargePresenter
) {
    /**
     * Progress is shown only for a fresh purchase, not a restore, and the view call is switched to
     * the Main dispatcher.
     */
    suspend operator fun invoke() {
        if (!restore) {
            withContext(Dispatchers.Main) {
                presenter.view()?.showProgress()
            }
        }
        // The order id is taken from the account identifiers, then the developer payload, then [id]
        var orderId = purchase.accountIdentifiers?.obfuscatedAccountId
        // The payload is parsed only when the account identifier is missing or blank and the
        // payload has text.
        if (orderId.isNullOrBlank() && purchase.developerPayload.isNotBlank()) {
            orderId =
                JsonHelper.json2Bean<ModelPurchaseOrder>(purchase.developerPayload).accountId
        }
        if (orderId.isNullOrBlank()) {
            orderId = id
        }
        // Reached when the account id, payload and [id] all give nothing, for example a purchase
        // with no account id, a blank payload and an empty [id].
        if (orderId.isNullOrBlank()) {
            val builder = APIBuilder("api/new/order/orderId")
            // Only the first product is sent, so the purchase must carry at least one product.
            builder.putField(purchase.products[0], "id")
            builder.putField(purchase.orderId, "transactionId")
            builder.putField(1, "pType")
            builder.callback = object : APICallback() {
                override suspend fun onCall(isSuccessful: Boolean, obj: JsonElement?) {
                    // A reply counts only when the call succeeded and returned a body, which is
                    // turned back into a string for parsing.
                    if (isSuccessful && obj != null) {
                        val orderData =
                            JsonHelper.json2Bean<ModelPurchaseOrder>(
                                obj.toString()
                            )?.orderData

                        // Parsed order data without an orderId is treated as a failure and falls
                        // through to onSyncOrderError.
                        if (orderData?.orderId != null) {
                            // Storing runs in a new coroutine on the presenter's scope, so onCall
                            // returns before the insert finishes.
                            presenter.launch {
                                withContext(Dispatchers.IO) {
                                    vmPayment.insertOrderData(orderData.apply {
                                        createAt = System.currentTimeMillis()
                                        // A pending purchase is stored with isPay false; only the
                                        // PURCHASED state marks it paid.
                                        isPay = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                                        this.purchaseToken = purchase.purchaseToken
                                        sku = purchase.products[0]
                                        transactionId = purchase.orderId
                                        isSandBox = presenter.isSandBox
                                        isFreeTrialUser = ManagerAppParams.isFreeTrialUser
                                        // Channel, internal id, currency and fee are overwritten
                                        // only while the presenter holds a buying product;
                                        // otherwise the server's values stay. A missing internal
                                        // id becomes an empty string.
                                        presenter.buyingProduct?.let { product ->
                                            channelType = product.channelType
                                            internalId = product.orderData?.internalId ?: ""
                                            currencyCode = product.currencyCode
                                            fee = product.fee
                                        }
                                    })
                                }
                                // This runs only after the IO insert has finished, because
                                // withContext suspends until it completes, so the coin refresh
                                // sees the stored order.
                                withContext(Dispatchers.Main) {
                                    presenter.updateCoins()
                                    presenter.view()?.onSyncOrderSuccess(purchase.purchaseToken)
                                }
                            }
                            // Returning here skips the error callback below, so success and error
                            // are never both reported.
                            return
                        }
                    }
                    // Covers a failed call, an empty body, a parse that yields null, and order
                    // data without an orderId.
                    presenter.view()?.onSyncOrderError()
                }
            }
            builder.post()
        } else {
            // An order id was resolved, so the server is asked to verify the purchase against that
            // id instead of creating one.
            val builder = APIBuilder("api/new/order/verify/sync")
            builder.putField(purchase.purchaseToken, "purchaseToken")
            builder.putField(purchase.products[0], "productId")
            builder.putField(purchase.orderId, "transactionId")
            builder.putField(orderId, "orderId")
            builder.callback = object : APICallback() {
                override suspend fun onCall(isSuccessful: Boolean, obj: JsonElement?) {
                    if (isSuccessful && obj != null) {
                        val orderData =
                            JsonHelper.json2Bean<ModelPurchaseOrder>(
                                obj.toString()
                            )?.orderData

                        // Handled exactly like the order-id branch: no orderId in the reply means
                        // the error callback.
                        if (orderData?.orderId != null) {
                            presenter.launch {
                                withContext(Dispatchers.IO) {
                                    vmPayment.insertOrderData(orderData.apply {
                                        createAt = System.currentTimeMillis()
                                        isPay = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                                        this.purchaseToken = purchase.purchaseToken
                                        sku = purchase.products[0]
                                        transactionId = purchase.orderId
                                        isSandBox = presenter.isSandBox
                                        isFreeTrialUser = ManagerAppParams.isFreeTrialUser
                                        presenter.buyingProduct?.let { product ->
                                            channelType = product.channelType
                                            internalId = product.orderData?.internalId ?: ""
                                            currencyCode = product.currencyCode
                                            fee = product.fee
                                        }
                                    })
                                }
                                withContext(Dispatchers.Main) {
                                    presenter.updateCoins()
                                    presenter.view()?.onSyncOrderSuccess(purchase.purchaseToken)
                                }
                            }
                            return
                        }
                    }
                    // The verify path ends here on any failure, with the same outcomes as the
                    // order-id path.
                    presenter.view()?.onSyncOrderError()
                }
            }
            builder.post()
        }
    }
}
