package com.elnonix.manga.payment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RechargePresenter : GPInAppBillingPresenter() {

    /**
     * 启动支付流程
     * @param sku 商品
     */
    override suspend fun pay(sku: ModelProduct) {
        // 商品详情为空时使用默认值上报，下单请求照常进行
        sku.productDetails.run {
            // Micros convert to whole currency units, so 4990000 becomes 4.99f. With no product
            // details, the event still goes out with empty ids, revenue 0 and currency "USD".
            val params = mapOf<String, Any>(
                "af_content_id" to (this?.productId ?: ""),
                "af_content_type" to (this?.e ?: ""),
                "af_purchase_revenue" to (this?.oneTimePurchaseOfferDetails?.let { it.priceAmountMicros / 1000000f } ?: 0f),
                "af_purchase_currency" to (this?.oneTimePurchaseOfferDetails?.let { it.priceCurrencyCode } ?: "USD")
            )
            AppsFlyerLib.getInstance().logEvent(
                BaseApp.getApp(),
                "af_start_purchase",
                params
            )

            // These carry the same values and defaults as the AppsFlyer parameters, under keys
            // without the "af_" prefix.
            val bundle = Bundle().apply {
                putString("content_id", this@run?.productId ?: "")
                putString("content_type", this@run?.e ?: "")
                putFloat("purchase_revenue", this@run?.oneTimePurchaseOfferDetails?.let { it.priceAmountMicros / 1000000f } ?: 0f)
                putString("purchase_currency", this@run?.oneTimePurchaseOfferDetails?.let { it.priceCurrencyCode } ?: "USD")
            }
            FirebaseAnalytics.getInstance(BaseApp.getApp()).a(bundle, "start_purchase")

            APIBuilder("api/new/order/orderId").apply {
                    setParams(sku.id, "id")
                    setParams(1, "pType")
                    onRequestCallback = object : HttpRequest.HttpRequestCallback() {
                        override suspend fun failure(code: Int, msg: String, showError: Boolean) {
                            withContext(Dispatchers.Main) {
                                payFailure()
                            }
                        }

                        override suspend fun success(result: String) {
                            // orderId is assigned before switching to Main, so reportPayment
                            // receives the id from this response.
                            orderId = JSONObject(result).getString("id")

                            withContext(Dispatchers.Main) {
                                // The payment is reported only when product details exist; unlike
                                // the analytics events, there is no fallback here.
                                sku.productDetails?.let {
                                    reportPayment(
                                        AppViewModelStore.store.let { vmo ->
                                            ViewModelProvider(
                                                vmo,
                                                ViewModelProvider.AndroidViewModelFactory.getInstance(
                                                    BaseApp.getApp()
                                                )
                                            ).get(UserViewModel::class.java)
                                        }.getUserId(),
                                        orderId, it, null
                                    )
                                }
                            }
                        }

                        override suspend fun loginInvalid() {
                            // The base login handling runs first, then the view callback runs on
                            // the main thread.
                            super.loginInvalid()
                            withContext(Dispatchers.Main) {
                                payLoginInvalid()
                            }
                        }

                    }
                }.request()
        }
    }

    /**
     * 处理异常订单
     */
    override suspend fun queryExceptionOrder(init: Boolean) {
        // A null purchase list skips syncing entirely; otherwise every purchase is synced with the
        // same init flag.
        queryPurchases()?.run {
            if (isNotEmpty()) {
                for (purchase in this) {
                    syncOrder(purchase, init, null)
                }
            }
        }
    }

    /**
     * 验单成功后续操作
     */
    override suspend fun syncOrderSuccess() {
        // The safe cast makes these calls do nothing when no RechargeView is attached. Progress is
        // hidden before the success callback runs.
        withContext(Dispatchers.Main) {
            (getView() as? RechargeView)?.hideProgress()
            (getView() as? RechargeView)?.onSyncSuccess()
        }
    }

    /**
     * 验单失败后续操作
     */
    override suspend fun syncOrderFailure() {
        withContext(Dispatchers.Main) {
            (getView() as? RechargeView)?.onSyncFailure(true)
        }
    }

    /**
     * 验单登录失效后续操作
     */
    override suspend fun syncOrderLoginInvalid() {
        withContext(Dispatchers.Main) {
            (getView() as? RechargeView)?.onLoginInvalid()
        }
    }
}
