/*
 * Starts a subscription purchase. It first logs a start_subscribe analytics event for the chosen
 * product. It then posts a request for an order id, and PayResponseCallback turns the reply into a
 * billing flow.
 */
package com.elnonix.manga.payment.premium.pay3

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import unnamed.AppContext

suspend fun PremiumPayPresenter3.startPayment(sku: ModelPremiumPayProduct) {
    Bundle().apply {
        putString("content_id", sku.skuDetails?.productId ?: "")
        putString("content_type", sku.skuDetails?.title ?: "")
        // The price is taken from the first pricing phase of the first offer and divided from
        // micros, so 4990000 logs 4.99. Missing data logs 0.
        putFloat("subscribe_revenue", (sku.skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0) / 1000000f)
        putString("subscribe_currency", sku.skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: "USD")
    }.let {
        FirebaseAnalytics.getInstance(AppContext.get()).logEvent("start_subscribe", it)
    }
    val groupIdList = ArrayList<Any>()
    // request builder for the subscription order id
    groupIdList.add(BaseApp.getInstance().variation.toString())
    val builder = APIBuilder("api/new/plus/getId")
    val productId: String? = sku.id
    val parameters = builder.params
    if (productId != null) {
        parameters["id"] = productId
    }
    // This is true when the product matches the last purchase's first product. With no last
    // purchase it is false, unless sku.id is also null.
    parameters["isSub"] = lastPurchase?.products?.firstOrNull() == sku.id
    parameters["groupIds"] = groupIdList
    builder.callback = PayResponseCallback(this, sku)
    builder.post()
}
