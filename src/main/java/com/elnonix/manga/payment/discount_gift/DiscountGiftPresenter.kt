package com.elnonix.manga.payment.discount_gift

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BillingPresenter
import kotlinx.coroutines.Dispatchers
import unnamed.Callback3
import kotlinx.coroutines.withContext

/**
 * Order results are handled here only while isPaying is set; otherwise only the base class reacts
 * to them.
 */
class DiscountGiftPresenter(callback: Callback3<Object>, lifecycle: String): BillingPresenter(callback, lifecycle) {

    private var purchaseToken: String? = null

    private var purchases: List<Purchase>? = null

    private lateinit var orderId: String

    override suspend fun closeOrder(code: Int, message: String) {
        super.closeOrder(code, message)
        // The base class runs first; the IO step follows only for a non-blank orderId.
        if (!orderId.isBlank()) {
            withContext(AppDispatchers.IO) {
            }
        }
    }

    override suspend fun onPurchasesFailed(code: Int, message: String) {
        super.onPurchasesFailed(code, message)
        if (isPaying) {
            withContext(AppDispatchers.Main) {
            }
        }
    }

    override suspend fun onPurchasesSuccess(list: List<Purchase>) {
        super.onPurchasesSuccess(list)
        if (isPaying) {
            withContext(AppDispatchers.Main) {
            }
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // These run in sequence, so loadData finishes before the exception-order query starts with
        // reSend set to true.
        loadData()
        queryExceptionOrder(true)
    }

    suspend fun loadData() {
        withContext(AppDispatchers.IO) {
        }
    }

    suspend fun syncOrder(purchase: Purchase, isPay: Boolean, source: String) {
        // A null or blank orderId takes the main-thread branch, and no IO work is done.
        if (!purchase.orderId.isNullOrBlank()) {
            withContext(AppDispatchers.IO) {
            }
        } else {
            // Purchases without an order id are reported on the main thread.
            withContext(AppDispatchers.Main) {
            }
        }
    }

    private suspend fun queryExceptionOrder(reSend: Boolean) {
        withContext(AppDispatchers.IO) {
        }
    }
}
