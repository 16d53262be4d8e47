/*
 * Drives a recharge purchase on top of BillingPresenter by overriding its billing callbacks and
 * moving each follow-up step onto a dispatcher: order closing, data loading, the exception-order
 * query and the final order sync run on Dispatchers.IO, while purchase results and sync logging
 * run on Dispatchers.Main. Each withContext call suspends until its block is done, so the steps
 * inside one method run strictly in order. On service connection, loadData finishes before
 * queryExceptionOrderInternal(true) starts.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.model.pay.ModelInclusiveScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Callback

class RechargePresenter(callback: Callback, adConText: String):
    BillingPresenter(callback, adConText) {
    /**
     * Reset to null at the start of every loadData call, so it reads null until loadDataInternal
     * assigns it again, if it does.
     */
    var inclusiveScheme: ModelInclusiveScheme? = null
    lateinit var purchaseList: List<Purchase>
    lateinit var currency: String
    /**
     * closeOrder reads this field, so it must be assigned before closeOrder runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingOrderId: String
    lateinit var productId: String
    /**
     * closeOrderSuspend always runs first, and the IO close step follows only when pendingOrderId
     * has non-whitespace text; for example, "" or "  " skips it.
     */
    override suspend fun closeOrder(reason: Int, extInfo: String) {
        closeOrderSuspend(reason)
        if (!pendingOrderId.isBlank()) {
            withContext(Dispatchers.IO) {
                closeOrderInternal(reason, extInfo)
            }
        }
    }

    override suspend fun onPurchasesFailed(responseCode: Int, errorMsg: String) {
        onPurchasesFailedSuspend(responseCode)
        // The Main-dispatcher step runs only when loggingEnabled is true.
        if (loggingEnabled) {
            withContext(Dispatchers.Main) {
                onPurchasesFailedInternal(responseCode)
            }
        }
    }

    override suspend fun onPurchasesSuccess(list: MutableList<Purchase>?) {
        super.onPurchasesSuccess(list)
        withContext(Dispatchers.Main) {
            onPurchasesUpdatedInternal(list)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        loadData()
        withContext(Dispatchers.IO) {
            queryExceptionOrderInternal(true)
        }
    }

    suspend fun loadData() {
        inclusiveScheme = null
        withContext(Dispatchers.IO) {
            loadDataInternal()
        }
    }

    /**
     * A purchase whose orderId is null or blank stops after syncOrderInternal on Main and never
     * reaches syncOrderFinal. With an orderId, a first attempt (isRetry false) is logged on Main
     * before the IO sync, and retries skip the log.
     */
    suspend fun syncOrder(purchase: Purchase, isRetry: Boolean, user: String) {
        if (purchase.orderId.isNullOrBlank()) {
            withContext(Dispatchers.Main) {
                syncOrderInternal(isRetry)
            }
            return
        }
        if (!isRetry) {
            withContext(Dispatchers.Main) {
                syncOrderLog()
            }
        }
        withContext(Dispatchers.IO) {
            syncOrderFinal(purchase, user)
        }
    }
}
