package com.elnonix.manga.payment.recharge

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ViewModelFactoryHelper

class RechargeGuideToPremiumPresenter : GPInAppBillingPresenter() {

    var currentPurchase: Purchase? = null

    var orderId: String = ""

    override suspend fun startPay(sku: ModelPurchaseBase) {
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.CONTENT_ID,
            sku.productDetails?.productId ?: ""
        )
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, sku.productDetails?.title ?: "")
        // Play reports prices in micros, so dividing by 1,000,000 gives units; 4,990,000 becomes
        // 4.99. With no offer or pricing phase, 0 is logged.
        bundle.putFloat(
            "subscribe_revenue",
            ((sku.productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros
                ?: 0L) / 1000000f)
        )
        // Falls back to "USD" when no pricing phase is available.
        bundle.putString(
            "subscribe_currency",
            sku.productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
                ?: "USD"
        )
        FirebaseAnalytics.getInstance(AppContext.get())
            .a(bundle, "start_subscribe")

        val param = ArrayList<Any>()
        APIBuilder("api/new/plus/getId").apply {
            sku.id?.let { this.params["id"] = it }
            this.params["isSub"] = false
            this.params["groupIds"] = param
            this.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun success(json: String) {
                    val data = JSONObject(json)
                    // orderId is stored before the billing flow starts, so it holds this order's
                    // id during the purchase. JSONObject.getString throws if "id" is absent, and
                    // then no flow is launched.
                    orderId = data.getString("id")
                    // With no productDetails the server order is created, but no billing flow
                    // starts and no failure is reported.
                    sku.productDetails?.also {
                        val factory = ViewModelFactoryHelper.appViewModelFactory(
                            BaseApp.inst,
                            ViewModelProvider.AndroidViewModelFactory.Companion
                        )
                        val userViewModel =
                            ViewModelProvider(AppContext.store, factory)
                                .get(UserViewModel::class.java)
                        // When currentPurchase is null, both the old token and the old product are
                        // passed as null.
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
                    // The presenter's failure handler is always called on the main thread.
                    withContext(Dispatchers.Main) {
                        this@RechargeGuideToPremiumPresenter.failure(message)
                    }
                }

                override suspend fun loginInvalid() {
                    super.loginInvalid()
                    withContext(Dispatchers.Main) {
                        this@RechargeGuideToPremiumPresenter.loginInvalid()
                    }
                }
            }
        }.post()
    }
}
