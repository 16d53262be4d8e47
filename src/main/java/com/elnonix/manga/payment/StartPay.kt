/*
 * Reports the start of a purchase to AppsFlyer and to Firebase Analytics, then posts this
 * purchase's SKU id to the api/new/plus/getId endpoint. Both analytics events carry the same
 * product id, type, price and currency, all read from getProductDetails(). A null anywhere in a
 * lookup chain falls back to an empty string or a zero price.
 */
package com.elnonix.manga.payment

import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelPurchaseBase

suspend fun ModelPurchaseBase.startPay(presenter: RechargeDiscountPremiumAPremiumPresenter) {
    val startDiscountMap = HashMap<String, Any>()
    startDiscountMap["af_content_id"] = getProductDetails()?.c ?: ""
    startDiscountMap["af_content_type"] = getProductDetails()?.e ?: ""
    // Price is reported in micros; convert to currency units, keeping the fraction
    val fPrice = (getProductDetails()?.h?.get(0)?.b?.a?.get(0)?.b ?: 0L) / 1000000.0
    // For example, 4990000 micros gives 4.99, and a missing price gives 0.0.
    startDiscountMap["af_subscribe_revenue"] = fPrice
    startDiscountMap["af_subscribe_currency"] = getProductDetails()?.h?.get(0)?.b?.a?.get(0)?.c ?: ""
    val af = AppsFlyerLib.getInstance()
    af.logEvent(BaseApp.instance, "af_start_subscribe", startDiscountMap)
    val meta = Bundle()
    meta.putString("content_id", getProductDetails()?.c ?: "" )
    meta.putString("content_type", getProductDetails()?.e ?: "" )
    // This is the same conversion as fPrice, done in Float because the Bundle entry is stored with
    // putFloat.
    val metaPrice = (getProductDetails()?.h?.get(0)?.b?.a?.get(0)?.b ?: 0L).toFloat() / 1000000
    meta.putFloat("subscribe_revenue", metaPrice )
    meta.putString("subscribe_currency", getProductDetails()?.h?.get(0)?.b?.a?.get(0)?.c ?: "" )
    FirebaseAnalytics.getInstance(BaseApp.instance).a(meta, "start_subscribe")
    APIBuilder("api/new/plus/getId").run {
        // addParam takes the value first and the key second.
        addParam(this@startPay.getSkuId(), "id")
        addParam(false, "isSub")
        // The callback is set before post() and holds the presenter and this purchase for handling
        // the response.
        callback = StartPayCallback(presenter, this@startPay)
        post()
    }
}
