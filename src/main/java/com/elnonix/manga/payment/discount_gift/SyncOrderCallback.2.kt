/*
 * Handles the server's reply to an order-sync request for one Play Billing purchase. Replies are
 * parsed into ModelOrderSync and branched on code: verification updates the user, consumes the
 * purchase, reports revenue to Adjust and Facebook and shows a result alert; the product-missing
 * code consumes the purchase and shows an alert; other codes go through failure. View updates run
 * on the main dispatcher and are skipped when the presenter has no view.
 */
package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.constant.AppConstants
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.AppEventsLogger
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrderSync
import com.android.billingclient.api.Purchase
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncOrderCallback(
    private val presenter: DiscountGiftPresenter,
    private val purchase: Purchase
) : HttpRequest.ResponseCallback() {
    /**
     * Clears the sync state and progress before alerting so the view is not left waiting;
     * errorCode and isCache are not used.
     */
    override suspend fun failure(errorCode: Int, message: String?, isCache: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.apply {
                syncCallback()
                dismissProgress()
                showAlert(R.string.sync_order_tips, R.string.ok, null)
            }
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.view?.apply {
                syncCallback()
                dismissProgress()
                showAlert(R.string.login_invalid, R.string.ok, null)
            }
        }
    }

    override suspend fun success(json: String) {
        json.fromJson<ModelOrderSync>().apply {
            when (code) {
                // verified: refresh the user, consume the purchase and report the revenue
                1000 -> {
                    // ViewModelProvider.get returns the UserViewModel already held in AppContext's
                    // store if one exists, so the coin and VIP update reaches that shared instance
                    // rather than a new one.
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(
                            BaseApp.application
                        )
                    ).get(
                        UserViewModel::class.java
                    ).updateUser(coins, vipLevel)

                    // Consumed as soon as the server confirms the order, before the analytics
                    // block, so an analytics failure cannot leave the purchase unconsumed.
                    presenter.consumePurchase(purchase.purchaseToken)

                    try {
                        orderInfo?.apply {
                            // Prefers details already loaded in presenter.products for the first
                            // product ID; only when absent is the store queried, and an empty
                            // query result leaves it null.
                            var productDetails =
                                presenter.products.find { it.productDetails?.productId == purchase.products[0] }?.productDetails
                            if (productDetails == null) {
                                productDetails = presenter.querySkuDetails(
                                    arrayListOf(
                                        ModelPurchaseBase(
                                            productId = purchase.products[0]
                                        )
                                    )
                                ).getOrNull(0)?.productDetails
                            }
                            AdjustEvent("ADJUST_EVENT_TOKEN").apply {
                                // Using the order ID as the deduplication ID lets Adjust ignore a
                                // repeated report of the same order.
                                setDeduplicationId(purchase.orderId)
                                setOrderId(purchase.orderId)
                                setProductId(purchase.products[0])

                                val logger = AppEventsLogger.newLogger(AppContext.context)
                                val bundle = Bundle().apply {
                                    putString("fb_content_id", purchase.products[0])
                                    putString("fb_order_id", purchase.orderId)
                                    putInt("fb_num_items", 1)
                                    putString("fb_content_type", "product")
                                }
                                // fall back to the server price in USD when the store price is unknown
                                var revenue = (price ?: 0f).toString().toDouble()
                                var currencyCode = "USD"
                                productDetails?.let { details ->
                                    details.oneTimePurchaseOfferDetails?.let { oneTimePurchaseOfferDetails ->
                                        revenue = oneTimePurchaseOfferDetails.priceAmountMicros / 1E6
                                        currencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode
                                        bundle.putString("fb_description", details.description)
                                        bundle.putString("fb_content_title", details.title)
                                    }
                                }
                                setRevenue(revenue, currencyCode)
                                Adjust.trackEvent(this)

                                bundle.putString("fb_currency", currencyCode)
                                // BigDecimal from the string form keeps 4.99 exact instead of the
                                // double's binary expansion; Currency.getInstance throws on an
                                // unknown code, which the catch below absorbs.
                                logger.logPurchase(
                                    BigDecimal(revenue.toString()),
                                    Currency.getInstance(currencyCode),
                                    bundle
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so the coroutine still stops; any other error
                        // is only printed, letting the flow go on to notify the view.
                        if (e is CancellationException) {
                            throw e
                        }
                        e.printStackTrace()
                    }

                    withContext(Dispatchers.Main) {
                        // The result alert runs as the sync callback with success true, the
                        // server's verifyTime and message, and the purchase time formatted with
                        // DATE_FORMAT_14.
                        presenter.view?.syncCallback {
                            DiscountGiftHelper.showResultAlert(
                                presenter,
                                true,
                                verifyTime,
                                message,
                                purchase.purchaseTime.formatDate(AppConstants.DATE_FORMAT_14)
                            )
                        }
                    }
                }
                // consume the purchase and notify the view
                1606 -> {
                    presenter.consumePurchase(purchase.purchaseToken)
                    withContext(Dispatchers.Main) {
                        presenter.view?.apply {
                            syncCallback()
                            dismissProgress()
                            showAlert(R.string.product_not_exist, R.string.ok, null)
                        }
                    }
                }
                else -> {
                    // Unknown codes reuse the failure path, with a generic network-error text when
                    // the server sends no message.
                    failure(code, message ?: AppContext.context.getString(R.string.error_load_data_network), false)
                }
            }
        }
    }
}
