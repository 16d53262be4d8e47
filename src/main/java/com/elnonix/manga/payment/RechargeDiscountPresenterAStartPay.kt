/*
 * Starts a purchase for the chosen option: it picks the order type, logs a start-purchase event to
 * AppsFlyer and to Firebase with the product id, title, price and currency, then posts a request
 * for an order id. The reply goes to StartPayCallback, which opens the billing flow, so this must
 * run before any billing step.
 */
package com.elnonix.manga.payment

import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder

internal suspend fun RechargeDiscountPresenterA.startPay(
    sku: ModelOption
) {
    // Option num 4 selects order type 3 and any other num selects 1. The same counter later picks
    // the id sent and becomes pType.
    counter = if (sku.num == 4) {
        3
    } else {
        1
    }
    // AF track
    val afMap = HashMap<String, Any>()
    afMap["af_content_id"] = sku.skuDetails?.productId ?: ""
    afMap["af_content_type"] = sku.skuDetails?.title ?: ""
    // Price comes in micros: 4990000 divided by 1000000 gives 4.99. A missing price logs 0 and a
    // missing currency logs USD.
    afMap["af_purchase_revenue"] = (sku.skuDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros
        ?: 0L).toFloat() / 1000000
    afMap["af_purchase_currency"] = sku.skuDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
    AppsFlyerLib.getInstance().logEvent(
        BaseApp.getApp(),
        "af_start_purchase",
        afMap
    )
    // Firebase track
    val bundleStart = Bundle()
    bundleStart.putString("content_id", sku.skuDetails?.productId ?: "")
    bundleStart.putString("content_type", sku.skuDetails?.title ?: "")
    bundleStart.putFloat(
        "purchase_revenue",
        (sku.skuDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L).toFloat() / 1000000
    )
    bundleStart.putString("purchase_currency", sku.skuDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD")
    FirebaseAnalytics.getInstance(BaseApp.getApp())
        .logEvent("start_purchase", bundleStart)
    // Request an order id for the selected option
    val payId = if (counter == 3) {
        goodsId
    } else {
        sku.id
    }
    // The result does not return here, because StartPayCallback stores the order id and continues
    // the payment.
    APIBuilder("api/new/order/orderId")
        .apply { params["id"] = payId }
        .apply { params["pType"] = this@startPay.counter }
        .apply { callback = StartPayCallback(this@startPay, sku) }
        .post()
}
