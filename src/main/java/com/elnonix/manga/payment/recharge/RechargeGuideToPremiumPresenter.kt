/*
 * Runs a Google Play subscription purchase for the plan named by source and reports it to the
 * server. pay fetches the plan's Play details, and startPay logs a start_subscribe analytics
 * event, gets an order id from api/new/plus/getId and then launches the billing flow under that
 * id. When Play reports purchases, onPurchasesSuccess keeps the newest one and, if loggingEnabled,
 * sends it to api/new/plus/subscribe, whose success is shown through the view's
 * subscriptionSuccess. closeOrder reports the order's result under orderId, so it only sends
 * something after getId has set that id.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import unnamed.AppPrefs
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RechargeGuideToPremiumPresenter(
    activity: RechargeGuideToPremiumActivity,
    private val source: String
) : GPInAppBillingPresenter(activity, BillingClient.ProductType.SUBS) {

    /**
     * Newest purchase seen so far; its token and first product id are passed to launchBillingFlow
     * on the next startPay.
     */
    var currentPurchase: Purchase? = null

    /**
     * Stays empty until getId succeeds. While it is blank, closeOrder reports nothing, and
     * authorizeAccount uses it when given a null id.
     */
    var orderId: String = ""
    private var productDetails: ProductDetails? = null

    /**
     * Null when there is no view or it is not this activity, so every view call below does nothing
     * in that case.
     */
    fun baseView(): RechargeGuideToPremiumActivity? = getView() as? RechargeGuideToPremiumActivity

    /** Buys the offer's plan [source]: Play's details of it, then the server's order. */
    suspend fun pay() {
        // Only the first returned product is used.
        val details = querySkuDetails(arrayListOf(ModelPurchaseBase(source, 1)))
        if (details.isNotEmpty()) {
            productDetails = details[0].skuDetails
            startPay(details[0])
        } else {
            // With no product found, the progress indicator is hidden and no message is shown.
            withContext(Dispatchers.Main) { baseView()?.hideProgress() }
        }
    }

    /** Links [purchase] (already bought on Play) to the account under [id] or this order. */
    suspend fun authorizeAccount(purchase: Purchase, id: String?) = accountAuthorize(purchase, id ?: orderId)

    suspend fun startPay(sku: ModelPurchaseBase) {
        val bundle = Bundle()
        bundle.putString(
            "content_id",
            sku.skuDetails?.productId ?: ""
        )
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, sku.skuDetails?.title ?: "")
        // Play gives prices in micros, so 4990000 is logged as 4.99; a missing pricing phase logs
        // 0, and a missing currency logs USD.
        bundle.putFloat(
            "subscribe_revenue",
            ((sku.skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros
                ?: 0L) / 1000000f)
        )
        bundle.putString(
            "subscribe_currency",
            sku.skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
                ?: "USD"
        )
        FirebaseAnalytics.getInstance(AppContext.get())
            .logEvent("start_subscribe", bundle)

        // An empty list is sent as groupIds.
        val param = ArrayList<Any>()
        APIBuilder("api/new/plus/getId").apply {
            sku.id.let { this.params["id"] = it }
            this.params["isSub"] = false
            this.params["groupIds"] = param
            this.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(json: String) {
                    val data = JSONObject(json)
                    // getString throws if the response has no id field, and the billing flow is
                    // then not launched.
                    orderId = data.getString("id")
                    // If the product has no details, orderId is still stored but no billing flow
                    // starts.
                    sku.skuDetails?.also {
                        val userViewModel = AppContext.viewModel(UserViewModel::class.java)
                        launchBillingFlow(
                            userViewModel.getUserId(),
                            orderId,
                            it,
                            currentPurchase?.purchaseToken,
                            currentPurchase?.products?.firstOrNull()
                        )
                    }
                }

                override suspend fun failure(code: Int, message: String, isNetworkError: Boolean) {
                    withContext(Dispatchers.Main) {
                        this@RechargeGuideToPremiumPresenter.failure(message)
                    }
                }

                override suspend fun loginInvalid() {
                    // The listener's own handling runs first, then the view shows the
                    // invalid-login state on the main thread.
                    super.loginInvalid()
                    withContext(Dispatchers.Main) {
                        this@RechargeGuideToPremiumPresenter.loginInvalid()
                    }
                }
            }
        }.post()
    }

    private suspend fun failure(message: String) {
        baseView()?.hideProgress()
        ToastUtils.show(message)
    }

    private suspend fun loginInvalid() {
        baseView()?.showLoginInvalid()
    }

    override suspend fun closeOrder(code: Int, msg: String) {
        super.closeOrder(code, msg)
        // Any result code other than 1 runs queryExceptionOrder before the status is reported.
        if (code != 1) {
            queryExceptionOrder()
        }
        if (orderId.isBlank()) {
            return
        }
        // The status report is posted on the IO dispatcher and carries the result code and
        // message.
        withContext(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            builder.params["id"] = orderId
            builder.params["type"] = 0
            builder.params["orderType"] = 2
            builder.params["code"] = code
            msg.let {
                builder.params["msg"] = it
            }
            builder.post()
        }
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) { baseView()?.hideProgress() }
        // Keep the most recent purchase
        var latest = currentPurchase
        var time = 0L
        for (item in purchases) {
            if (item.purchaseTime > time) {
                time = item.purchaseTime
                latest = item
            }
        }
        currentPurchase = latest
        // The pending flag is cleared and the purchase is reported only when loggingEnabled;
        // orderId may still be blank here.
        if (loggingEnabled && latest != null) {
            AppPrefs.premiumPurchasePending = false
            accountAuthorize(latest, orderId)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Each time the billing service connects, queryExceptionOrder runs.
        queryExceptionOrder()
    }

    private suspend fun queryExceptionOrder() {
        withContext(Dispatchers.IO) { }
    }

    private suspend fun accountAuthorize(purchase: Purchase, orderId: String) {
        // Success is handled by the inner callback in accountAuthorizeResult, so this listener
        // only hides progress and shows messages on failure or an invalid login.
        withContext(Dispatchers.Main) { baseView()?.showProgress() }
        withContext(Dispatchers.IO) {
            accountAuthorizeResult(purchase, orderId, object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) = Unit

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        baseView()?.hideProgress()
                        ToastUtils.show(msg)
                    }
                }

                override suspend fun loginInvalid() {
                    withContext(Dispatchers.Main) { baseView()?.showLoginInvalid() }
                }
            })
        }
    }

    /** Reports the subscription [purchase] under [orderId] (api/new/plus/subscribe); [listener] gets failures. */
    private suspend fun accountAuthorizeResult(purchase: Purchase, orderId: String, listener: HttpRequest.ResponseListener) {
        APIBuilder("api/new/plus/subscribe").apply {
            params["id"] = orderId
            // products[0] throws if the purchase lists no products.
            params["subscriptionId"] = purchase.products[0]
            // transactionId is left out when Play gives no order id.
            purchase.orderId?.let { params["transactionId"] = it }
            params["purchaseToken"] = purchase.purchaseToken
            params["groupIds"] = ArrayList<Long>()
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val sync = GsonUtil.fromJson<ModelPremiumSync>(result)
                    // When the response has no userOrderInfo, currency is passed as 0.
                    withContext(Dispatchers.Main) { baseView()?.subscriptionSuccess(sync.giftBag, sync.userOrderInfo?.currency ?: 0f) }
                }

                // Failures and invalid logins go to the caller's listener and are not handled
                // here.
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = listener.failure(code, msg, shouldCheckNetwork)

                override suspend fun loginInvalid() = listener.loginInvalid()
            }
        }.post()
    }
}
