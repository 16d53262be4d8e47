/*
 * Starts a purchase of one option: it sets the presenter's state to a pay type, logs a
 * start_purchase analytics event built from the product details, then posts an order request. On
 * success the returned id becomes orderId and, with userId, launches billing through the shared
 * UserViewModel; errors and expired logins update the view on the main thread.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun RechargeDiscountPresenter.startPay(sku: ModelOption) {
    // option type 4 is ordered with pay type 3, every other option with pay type 1
    state = if (sku.type == 4) 3 else 1
    val bundle = Bundle()
    bundle.putString("content_id", sku.productDetails?.productId ?: "")
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, sku.productDetails?.title ?: "")
    // Price micros are divided by one million, so 4990000 becomes 4.99; missing details give 0.
    bundle.putFloat(
        "purchase_revenue",
        (sku.productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros
            ?: 0L) / 1000000f
    )
    // Falls back to USD when no currency code is available.
    bundle.putString(
        "purchase_currency",
        sku.productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode
            ?: "USD"
    )
    FirebaseAnalytics.getInstance(AppContext.context()).a(
        bundle,
        "start_purchase"
    )
    // Pay type 3 orders by lastMsg instead of the option's own id.
    val id = if (state == 3) lastMsg else sku.id
    // Always sent as an empty list.
    val groupIds = arrayListOf<Long>()
    APIBuilder("api/new/order/orderId")
        .addParam("id", id)
        .addParam("pType", state)
        .addParam("groupIds", groupIds)
        .setCallback(object : HttpRequest.ResponseCallback() {
            override suspend fun onSuccess(json: String?) {
                // Throws if the body is null or lacks an id string.
                val jsonObject = JSONObject(json)
                orderId = jsonObject.getString("id")
                // Without product details, orderId is still stored but no billing flow starts.
                sku.productDetails?.let {
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(
                            BaseApp.inst()
                        )
                    )[UserViewModel::class.java]
                        .apply {
                            launchBillingFlow(userId, orderId, it, null, null)
                        }
                }
            }

            override suspend fun onError(code: Int, msg: String?, isLocal: Boolean) {
                withContext(Dispatchers.Main) {
                    // Only clears the loading indicator; no error message is shown.
                    view?.setLoading(false)
                }
            }

            override suspend fun onRelogin() {
                withContext(Dispatchers.Main) {
                    view?.showLoginInvalid()
                }
            }
        })
        .post()
}
