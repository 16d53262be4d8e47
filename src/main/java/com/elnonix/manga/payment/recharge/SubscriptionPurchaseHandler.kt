/*
 * Drives subscription billing for RechargeGuideToPremiumActivity: on success it notifies the
 * activity, keeps the newest purchase and, if loggingEnabled, hides the premium guide and
 * authorizes the account with that purchase and pendingOrderId. Closing an order and connecting to
 * the service both recheck exceptional orders on Dispatchers.IO.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BillingPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

/**
 * Handles purchase updates for subscription products on the Recharge Guide to Premium screen.
 * After a successful purchase the account is authorized with the latest purchase.
 */
class SubscriptionPurchaseHandler(
    private val activity: RechargeGuideToPremiumActivity,
    val productId: String
) : BillingPresenter(activity, BillingClient.ProductType.SUBS) {

    var productDetails: ProductDetails? = null
    var latestPurchase: Purchase? = null
    /**
     * While blank, closeOrder does not close by order id.
     */
    var pendingOrderId: String = ""

    override suspend fun closeOrder(purchaseResultCode: Int, msg: String) {
        closeOrderSuspend(purchaseResultCode)
        // Only a user cancel skips the exception-order query, while the id-based close runs for
        // any code once pendingOrderId is set.
        if (purchaseResultCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            withContext(Dispatchers.IO) {
                queryExceptionOrder()
            }
        }
        if (pendingOrderId.isNotBlank()) {
            withContext(Dispatchers.IO) {
                closeOrderWithOrderId(purchaseResultCode, msg, pendingOrderId)
            }
        }
    }

    override suspend fun onPurchasesSuccess(purchases: MutableList<Purchase>) {
        super.onPurchasesSuccess(purchases)

        withContext(Dispatchers.Main) {
            activity.onPurchasesSuccessHandler()
        }

        // Store the most recently purchased subscription
        var latest = latestPurchase
        // With the scan starting at 0, any purchase with a positive time replaces the stored one,
        // an empty list keeps it, and among equal times the first wins.
        var latestTime = 0L
        purchases.forEach {
            if (it.purchaseTime > latestTime) {
                latest = it
                latestTime = it.purchaseTime
            }
        }
        latestPurchase = latest

        if (loggingEnabled) {
            latest?.let { pp ->
                AppSettings.showRechargeGuideToPremium = false
                authorizeAccount(pp, pendingOrderId)
            }
        }
    }

    override suspend fun onServiceConnected() {
        withContext(Dispatchers.IO) {
            queryExceptionOrder()
        }
    }

    /**
     * withContext suspends until each block returns, so preparation on Main always finishes before
     * authorization starts on IO.
     */
    suspend fun authorizeAccount(pp: Purchase, orderId: String) {
        withContext(Dispatchers.Main) {
            accountAuthorizePrepare()
        }
        withContext(Dispatchers.IO) {
            accountAuthorize(pp, orderId)
        }
    }

}
