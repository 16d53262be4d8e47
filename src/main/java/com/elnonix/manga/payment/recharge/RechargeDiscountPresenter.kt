/*
 * Drives an in-app ("inapp") billing screen built on BaseBillingPresenter. It reads award, free
 * and premium product options stored as JSON in AppPreferences, loads products, and queries
 * unconsumed purchases once the billing service connects. Billing callbacks switch dispatchers:
 * view work such as billSetupFinished, consuming purchase lists and showing loading goes to Main,
 * while pending-order consumption and product or purchase queries go to IO.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BaseBillingPresenter

import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AppPreferences
import com.elnonix.manga.payment.RechargeDiscountView
import com.elnonix.manga.libbase.model.fromJson

class RechargeDiscountPresenter(view: RechargeDiscountView, val restoreMode: Boolean) : BaseBillingPresenter(view, "inapp") {

    var retryCount2 = 0
    var pendingOrderId = ""
    val purchaseList = ArrayList<Purchase>()
    var lastOrderId = ""

    override suspend fun closeOrder(type: Int, orderId: String) {
        super.closeOrder(type, orderId)
        // Closing an order also consumes the pending order, off the main thread, but only when
        // pendingOrderId holds a non-blank value.
        if (pendingOrderId.isNotBlank()) {
            withContext(Dispatchers.IO) {
                consumePendingOrder(type, orderId)
            }
        }
    }

    override suspend fun onPurchasesFailed(type: Int, orderId: String) {
        super.onPurchasesFailed(type, orderId)
        // billSetupFinished is called with the failure type only when the inherited loggingEnabled
        // flag is true; otherwise only the base handling runs.
        if (loggingEnabled) {
            withContext(Dispatchers.Main) {
                billSetupFinished(type)
            }
        }
    }

    override suspend fun onPurchasesSuccess(list: MutableList<Purchase>) {
        super.onPurchasesSuccess(list)
        withContext(Dispatchers.Main) {
            consume(list)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        withContext(Dispatchers.IO) {
            queryUnConsumePurchaseSuspend()
        }
    }

    /**
     * Returns null when reading or parsing the stored JSON throws, but rethrows
     * CancellationException so coroutine cancellation still propagates; the free and premium
     * getters follow the same pattern.
     */
    suspend fun getAwardProduct(): ModelOption? {
        return try {
            val json = AppPreferences.awardProduct
            fromJson<ModelOption>(json)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    suspend fun getFreeProduct(): ModelOption? {
        return try {
            val json = AppPreferences.freeProduct
            fromJson<ModelOption>(json)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    suspend fun getPremiumProduct(): ModelOption? {
        return try {
            val json = AppPreferences.premiumProduct
            fromJson<ModelOption>(json)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    suspend fun loadData(restoreMode: Boolean) {
        // In restore mode, dataSource is set to "inapp" and config() runs on Main before products
        // are loaded on IO.
        if (restoreMode) {
            withContext(Dispatchers.Main) {
                dataSource = "inapp"
                config()
            }
        }
        withContext(Dispatchers.IO) {
            loadProducts(restoreMode)
        }
    }

    suspend fun syncOrder(purchase: Purchase, needRetry: Boolean, purchaseToken: String) {
        val orderId = purchase.orderId
        // A purchase without an order id cannot be synced
        if (orderId.isNullOrBlank()) {
            withContext(Dispatchers.Main) {
                consume(null, needRetry)
            }
            return
        }
        // The loading indicator is shown only on a first attempt; when needRetry is true, the
        // purchase is consumed without it.
        if (!needRetry) {
            withContext(Dispatchers.Main) {
                showLoading()
            }
        }
        withContext(Dispatchers.IO) {
            consume(purchase, purchaseToken)
        }
    }
}
