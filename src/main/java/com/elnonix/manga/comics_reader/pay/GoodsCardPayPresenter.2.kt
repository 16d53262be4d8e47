/*
 * Drives a one-time in-app Google Play purchase of one product on top of BillingPresenter. When
 * the billing service connects, it loads the product's details and silently re-sends any owned
 * matching purchases to the server. pay() then either resyncs an owned purchase or launches the
 * billing flow, but it does nothing until queryProduct has stored productDetails. Every matching
 * purchase ends in syncOrder, which runs UI callbacks on the main thread and performSyncOrder on
 * IO.
 */
package com.elnonix.manga.comics_reader.pay

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 购买商品卡
 */
internal class GoodsCardPayPresenter(
    buyer: PackBuyer,
    private val productId: String,
    private val orderInfo: String,
    private val thirdPartyId: String
) : BillingPresenter(buyer, BillingClient.SkuType.INAPP) {

    /**
     * Set by queryProduct from the first returned detail. It stays null if productId is blank or
     * no details come back, and then pay() is a no-op.
     */
    var productDetails: ProductDetails? = null
    var lastOrderId: String = ""

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // query product details
        queryProduct()
        // query exception orders
        queryExceptionOrder(true)
    }

    override suspend fun onPurchasesFailed(code: Int, message: String) {
        super.onPurchasesFailed(code, message)
        when (code) {
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // The store says the product is already owned, so the owned purchase is found and
                // synced instead of being reported as a failure.
                queryExceptionOrder(false)
            }
            else -> {
                withContext(Dispatchers.Main) {
                    handleFailedPurchase(code, message)
                }
            }
        }
    }

    override suspend fun onPurchasesSuccess(purchases: MutableList<Purchase>) {
        super.onPurchasesSuccess(purchases)
        purchases.forEach { purchase ->
            if (purchase.products.contains(productId)) {
                // Only purchases that contain productId are synced. Only this caller passes
                // lastOrderId; the others leave it null.
                syncOrder(purchase, false, lastOrderId)
            }
        }
    }

    /**
     * 查询异常订单
     */
    private suspend fun queryExceptionOrder(init: Boolean) {
        // With init true (on connect), purchases sync without onOrderPlaying; with false (already
        // owned), the UI is told first. A null purchase list syncs nothing.
        withContext(Dispatchers.IO) {
            queryPurchases()?.filter {
                it.products.contains(productId)
            }?.forEach { purchase ->
                syncOrder(purchase, init)
            }
        }
    }

    /**
     * 查询商品信息
     */
    private suspend fun queryProduct() {
        if (productId.isBlank()) return
        val productDetailsList = querySkuDetails(
            listOf(
                ModelPurchaseBase(productId)
            )
        )
        if (productDetailsList.isNotEmpty()) {
            productDetails = productDetailsList[0].getSkuDetails()
            withContext(Dispatchers.Main) {
                notifyProductReady()
            }
        }
    }

    /**
     * 去支付
     */
    suspend fun pay() {
        productDetails?.let { details ->
            queryPurchases()?.find {
                it.products.contains(productId)
            }?.let { purchase ->
                syncOrder(purchase, false)
            } ?: run {
                withContext(Dispatchers.IO) {
                    launchPurchase(details)
                }
            }
        }
    }

    /**
     * 订单校验上报
     */
    private suspend fun syncOrder(purchase: Purchase, init: Boolean, lastOrderId: String? = null) {
        // A purchase without an order id is never sent to the server.
        if (purchase.orderId.isNullOrBlank()) {
            withContext(Dispatchers.Main) {
                onMissingOrderId()
            }
            return
        }
        if (!init) {
            withContext(Dispatchers.Main) {
                onOrderPlaying()
            }
        }
        withContext(Dispatchers.IO) {
            performSyncOrder(
                orderId = lastOrderId,
                purchase = purchase
            )
        }
    }
}
