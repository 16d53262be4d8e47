package com.elnonix.manga.payment.premium.pay3

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct
import unnamed.AppContext

/**
 * Logs a start_subscribe event, then requests an order id; the billing flow starts from
 * PayResponseCallback on success.
 */
suspend fun PremiumPayPresenter3.startPayment(sku: ModelPremiumPayProduct) {
    Bundle().apply {
        putString("content_id", sku.productDetails?.productId ?: "")
        putString("content_type", sku.productDetails?.title ?: "")
        // Price comes in micros: 4990000 becomes 4.99; missing pricing gives 0.
        putFloat("subscribe_revenue", (sku.productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0) / 1000000f)
        // Falls back to USD when no pricing phase exists.
        putString("subscribe_currency", sku.productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: "USD")
    }.let {
        FirebaseAnalytics.getInstance(AppContext.appContext()).a(it, "start_subscribe")
    }
    val groupIdList = ArrayList<Any>()
    // request builder for the subscription order id
    val builder = android.support.v4.media.session.g.f(BaseApp.Companion, groupIdList, "api/new/plus/getId")
    val productId = sku.productId
    val parameters = builder.parameters
    if (productId != null) {
        parameters["id"] = productId
    }
    // True when the last purchase's first product equals this product id.
    parameters["isSub"] = lastPurchase?.products?.firstOrNull() == sku.productId
    parameters["groupIds"] = groupIdList
    builder.responseCallback = PayResponseCallback(this, sku)
    builder.post()
}
