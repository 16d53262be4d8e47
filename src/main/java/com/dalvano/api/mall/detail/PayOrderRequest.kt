/*
 * Starts a purchase by logging a start_purchase analytics event for the product. It then posts an
 * order request for the sku, and PayOrderCallback handles the reply.
 */
package com.dalvano.api.mall.detail

import android.os.Bundle
import com.android.billingclient.api.ProductDetails
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelSku

class PayOrderRequest(private val skuDetail: ProductDetails,
                      private val sku: ModelSku,
                      private val presenter: MallGpPresenter) {
    suspend operator fun invoke() {
        FirebaseAnalytics.getInstance(AppContext.context).logEvent("start_purchase", Bundle().apply {
            putString("content_id", skuDetail.productId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, skuDetail.title)
            // Converts price micros to units, so 1990000 micros gives 1.99. A product with no
            // one-time offer logs 0.
            putFloat("purchase_revenue", skuDetail.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1000000f) ?: 0f)
            putString("purchase_currency", skuDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD")
        })
        // groupIds is always sent as an empty list.
        val groupIds = ArrayList<Long>()
        APIBuilder("api/new/order/orderId").apply {
            params["id"] = sku.goodsId
            params["pType"] = 3
            params["groupIds"] = groupIds
            // The callback is set before post() so that the reply and any failure reach it.
            callback = PayOrderCallback(presenter, skuDetail, sku)
            post()
        }
    }
}
