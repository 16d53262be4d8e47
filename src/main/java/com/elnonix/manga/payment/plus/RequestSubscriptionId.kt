/*
 * Starts a subscription purchase for a product. It builds a bundle with the product id, title,
 * price and currency for the analytics call, then posts an order-id request whose reply
 * PayResponseCallback handles.
 */
package com.elnonix.manga.payment.plus

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelProduct

suspend fun SubscriptionPresenter.requestSubscriptionId(product: ModelProduct) {
    // Price and currency come from the first offer's first pricing phase; missing data gives 0 and
    // "USD".
    val price =
        product.productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros
            ?: 0L
    val currency =
        product.productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
            ?: "USD"
    FirebaseAnalytics.getInstance(AppContext.appContext()).a(Bundle().apply {
        putString(FirebaseAnalytics.Param.CONTENT_ID, product.productDetails?.productId ?: "")
        putString(FirebaseAnalytics.Param.CONTENT_TYPE, product.productDetails?.title ?: "")
        // Converts micros to currency units, so 4990000 becomes 4.99.
        putFloat("subscribe_revenue", price / 1000000f)
        putString("subscribe_currency", currency)
    }, "start_subscribe")
    val ids = arrayListOf<Int>()
    APIBuilder("api/new/plus/getId").apply {
        product.productId?.let { params["id"] = it }
        // True when the current purchase's first product id equals this product's id.
        params["isSub"] = purchase?.products?.firstOrNull() == product.productId
        params["groupIds"] = ids
        // The callback receives this presenter, so the reply's order id is stored on it.
        callback = PayResponseCallback(this@requestSubscriptionId, product)
        post()
    }
}
