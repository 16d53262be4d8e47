package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppPrefs
import unnamed.RechargeGuideToPremiumView
import unnamed.ToastUtil

class RechargeGuideToPremiumPresenter(
    activity: RechargeGuideToPremiumActivity,
    private val source: String
) : GPInAppBillingPresenter<RechargeGuideToPremiumView>(activity, BillingClient.ProductType.SUBS) {

    private var orderId: String = ""
    private var currentPurchase: Purchase? = null
    private var productDetails: ProductDetails? = null

    /**
     * Reports the order outcome to the server. Any code other than 1 also re-checks exception
     * orders, and a blank orderId skips the report.
     */
    override suspend fun closeOrder(code: Int, msg: String?) {
        super.closeOrder(code, msg)
        if (code != 1) {
            queryExceptionOrder()
        }
        if (orderId.isBlank()) {
            return
        }
        withContext(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            builder.params["id"] = orderId
            builder.params["type"] = 0
            builder.params["orderType"] = 2
            builder.params["code"] = code
            msg?.let {
                builder.params["msg"] = it
            }
            builder.post()
        }
    }

    override suspend fun onPurchasesSuccess(purchases: MutableList<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) { baseView()?.hideProgress() }
        // Keep the most recent purchase
        var latest = currentPurchase
        // Starting from 0 rather than the stored purchase's time, any listed purchase with a
        // positive time replaces it, while an empty list keeps the stored one.
        var time = 0L
        for (item in purchases) {
            if (item.purchaseTime > time) {
                time = item.purchaseTime
                latest = item
            }
        }
        currentPurchase = latest
        // Authorization runs only when loggingEnabled is true, and the pending flag is cleared
        // before the request is sent.
        if (loggingEnabled && latest != null) {
            AppPrefs.premiumPurchasePending = false
            accountAuthorize(latest, orderId)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Exception orders are checked whenever the billing service connects.
        queryExceptionOrder()
    }

    private suspend fun queryExceptionOrder() {
        withContext(Dispatchers.IO) { }
    }

    private suspend fun accountAuthorize(purchase: Purchase, orderId: String) {
        // This progress is hidden again on failure.
        withContext(Dispatchers.Main) { baseView()?.showProgress() }
        withContext(Dispatchers.IO) {
            accountAuthorizeResult(purchase, orderId, object : APIBuilder.ResponseListener {
                override suspend fun failure(code: Int, msg: String) {
                    withContext(Dispatchers.Main) {
                        baseView()?.hideProgress()
                        ToastUtil.show(msg)
                    }
                }

                override suspend fun loginInvalid() {
                    withContext(Dispatchers.Main) { baseView()?.loginInvalid() }
                }
            })
        }
    }
}
