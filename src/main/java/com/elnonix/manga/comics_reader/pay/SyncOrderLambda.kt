/*
 * Reports a completed Play Billing purchase to the server and, once the server confirms it,
 * updates balances, consumes the purchase and logs revenue. If an order id is known, the purchase
 * details go to the verify-sync endpoint. Otherwise the code first asks the server for an order id
 * and hands it to syncOrder. Network errors on either path reach showSyncOrderFailure on the main
 * thread. A success body is parsed off the main thread, and only codes 1000 and 1606 lead to the
 * balance update, consumption, onSyncSuccess and analytics; any other code shows a toast.
 */
package com.elnonix.manga.comics_reader.pay

import com.android.billingclient.api.Purchase
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Currency

suspend fun FreeClockSkipAdsPresenter.syncOrderLambda(id: String?, purchase: Purchase) {
    // An explicit id wins, and the profile id attached to the purchase is the fallback, so the
    // order can still be identified when the caller passes none.
    val resolvedId = id ?: purchase.accountIdentifiers?.obfuscatedProfileId

    // Null and blank ids both take the else branch, which fetches an order id first.
    if (resolvedId != null && !resolvedId.isBlank()) {
        APIBuilder("api/new/order/verify/sync").apply {
            purchase.purchaseToken?.let { params["purchaseToken"] = it }
            purchase.products[0]?.let { params["productId"] = it }
            purchase.orderId?.let { params["transactionId"] = it }
            params["orderId"] = resolvedId
            callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, msg: String, relogin: Boolean) {
                    withContext(Dispatchers.Main) {
                        showSyncOrderFailure(msg)
                    }
                }

                override suspend fun onSuccess(result: String) {
                    // Parsing runs on the IO dispatcher, and each later UI call switches back to
                    // Main itself.
                    val syncOrder = withContext(Dispatchers.IO) { parseModelOrderSync(result) }

                    if (syncOrder.code == 1000 || syncOrder.code == 1606) {
                        // The new balances are pushed into the UserViewModel kept in the shared
                        // store from AppContext, so observers of that model see them.
                        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[UserViewModel::class.java].updateBalance(syncOrder.balance, syncOrder.giftBalance)
                        // Consumption happens only after the server has accepted the order, so an
                        // unconfirmed purchase is never consumed here.
                        consumePurchase(purchase.purchaseToken!!)
                        withContext(Dispatchers.Main) {
                            onSyncSuccess(syncOrder)
                        }

                        // Analytics are sent only when the response carries orderInfo; without it
                        // the sync still counts as a success.
                        syncOrder.orderInfo?.let {
                            val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
                            adjustEvent.setDeduplicationId(purchase.orderId)
                            adjustEvent.setOrderId(purchase.orderId)
                            adjustEvent.setProductId(purchase.products[0])

                            // Facebook event for analysis
                            val logger = AppEventsLogger.newLogger(AppContext.getContext())
                            val fbParams = Bundle()
                            fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.products[0])
                            fbParams.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
                            fbParams.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
                            fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                            // Going through the string keeps the float's printed digits, so 4.99f
                            // becomes 4.99 rather than 4.989999771118164 from a direct widening.
                            var price = (it.price ?: 0f).toString().toDouble()
                            var currencyCode = "USD"
                            productDetails?.oneTimePurchaseOfferDetails?.let {
                                // The store price overrides the server price, for example 4990000
                                // micros / 1,000,000 = 4.99 in the store's currency.
                                price = it.priceAmountMicros / 1000_000.toDouble()
                                currencyCode = it.priceCurrencyCode
                                fbParams.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, productDetails?.description)
                                fbParams.putString("fb_content_title", productDetails?.title)
                            }
                            // Adjust and Facebook receive the same price and currency, whichever
                            // source set them.
                            adjustEvent.setRevenue(price, currencyCode)
                            Adjust.trackEvent(adjustEvent)
                            fbParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode)
                            logger.logPurchase(
                                price.toBigDecimal(),
                                Currency.getInstance(currencyCode),
                                fbParams
                            )
                        }
                    } else {
                        showSyncErrorToast(syncOrder)
                    }
                }
            }
        }.post()
    } else {
        APIBuilder("api/new/order/orderId").apply {
            purchase.products[0]?.let { params["id"] = it }
            purchase.orderId?.let { params["transactionId"] = it }
            params["pType"] = 3
            bookId?.let { params["bookId"] = it }
            callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, msg: String, relogin: Boolean) {
                    withContext(Dispatchers.Main) {
                        showSyncOrderFailure(msg)
                    }
                }

                override suspend fun onSuccess(result: String) {
                    // The returned id is passed to syncOrder along with the purchase and false; if
                    // the id key is missing, getString throws.
                    syncOrder(purchase, false, JSONObject(result).getString("id"))
                }
            }
        }.post()
    }
}
