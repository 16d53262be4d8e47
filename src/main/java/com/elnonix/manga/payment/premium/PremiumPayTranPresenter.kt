package com.elnonix.manga.payment.premium

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BillingPresenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ActivityCallbacks
import unnamed.AppSettings

class PremiumPayTranPresenter(
    activityCallbacks: ActivityCallbacks,
    var productId: String,
    val payType: Int
) : BillingPresenter(activityCallbacks, "subs") {
    var productDetails: ProductDetails? = null
    var orderId: String = ""
    var latestPurchase: Purchase? = null
    var verifyEnabled = true

    override suspend fun closeOrder(step: Int, msg: String) {
        super.closeOrder(step, msg)
        withContext(Dispatchers.Main) {
            mabProductDetails?.closeOrder1()
            mabProductDetails = null
            netProductDetails = null
        }
        // Every step except 1 also re-queries exception orders.
        if (step != 1) {
            withContext(Dispatchers.IO) {
                queryExceptionOrderTask()
            }
        }
        // With a blank order id there is no placed order to close, so only the product-details
        // request is torn down.
        if (orderId.isBlank()) return
        withContext(Dispatchers.IO) {
            mabPlaceOrder?.closeOrder(
                step,
                msg
            )
            mabPlaceOrder = null
            netPlaceOrder = null
        }
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            mabPlaceOrder?.purchaseSuccess()
            mabPlaceOrder = null
        }
        // newest purchase with a positive purchase time, else the one kept before
        val currentPurchase = purchases.filter { it.purchaseTime > 0 }.maxByOrNull { it.purchaseTime }
            ?: latestPurchase
        latestPurchase = currentPurchase
        // Authorization runs only when loggingEnabled is set and a purchase exists, either new or
        // kept.
        if (!loggingEnabled || currentPurchase == null) {
            return
        }
        AppSettings.showRechargeGuideToPremium = false
        accountAuthorize(currentPurchase, orderId)
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        withContext(Dispatchers.IO) {
            queryExceptionOrderTask()
        }
    }

    suspend fun accountAuthorize(
        purchase: Purchase,
        orderId: String
    ) {
        // Any pending authorization is cancelled on Main before a new one starts on IO.
        withContext(Dispatchers.Main) {
            mabAccountAuthorize?.cancel()
        }
        withContext(Dispatchers.IO) {
            goodsAuthorize(purchase, orderId)
        }
    }

    suspend fun pay() {
        withContext(Dispatchers.IO) {
            val goodsTypeId: Long
            val goodsId: Long
            val source = payType
            // A product id is a prefix plus a numeric goods id: "premium_monthly3" gives type 2
            // and goods 3, and "premium_yearly12" gives type 3 and goods 12.
            if (productId.startsWith("premium_monthly")) {
                // A bare prefix or a non-numeric suffix places no order.
                if (productId.length <= 15) {
                    return@withContext
                }
                goodsTypeId = 2
                goodsId =
                    productId.substring(15).toLongOrNull()
                        ?: return@withContext
            } else if (productId.startsWith("premium_yearly")) {
                if (productId.length <= 14) {
                    return@withContext
                }
                goodsTypeId = 3
                goodsId =
                    productId.substring(14).toLongOrNull()
                        ?: return@withContext
            } else {
                return@withContext
            }
            placeOrder(goodsTypeId, goodsId, source, "subs")
        }
    }
}
