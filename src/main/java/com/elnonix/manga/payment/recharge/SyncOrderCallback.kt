/*
 * Handles the server's reply to an order sync for a Play purchase. success parses the reply off
 * the main thread and branches on its code. On 1000 it credits the shared UserViewModel, consumes
 * the purchase, reports revenue to Adjust and to the object built by j, then passes the result to
 * the presenter. On 1606 it only consumes the purchase and clears the pending order, and any other
 * code goes to failure. Every presenter callback runs on Dispatchers.Main.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.facebook.appevents.j
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Currency
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.ComicUtils
import unnamed.StringResourceIds

class SyncOrderCallback(
    private val presenter: InAppPurchasePresenter,
    private val purchase: Purchase
) : ApiResultCode() {

    override suspend fun success(data: String?) {
        // Parsing runs on Dispatchers.Default. data is nullable here, so parseOrderSync is called
        // on a String? receiver.
        val dataObj: ModelOrderSync = withContext(Dispatchers.Default) {
            data.parseOrderSync()
        }

        when (dataObj.code) {
            1000 -> {
                // Taking the ViewModel from the app-wide store means every screen using that store
                // sees the same updated goods.
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ComicUtils.getAppViewModelFactory(BaseApp.inst())
                )[UserViewModel::class.java]
                    .setOffset(dataObj.goods, dataObj.giftGoods)
                // Consumption sits before the try block, so an error in the analytics code below
                // cannot skip it.
                presenter.consumePurchase(purchase.purchaseToken)
                try {
                    // Analytics runs only when the reply carries userOrderInfo. Any error in it is
                    // printed and swallowed, so control still reaches syncOrderLocally.
                    dataObj.userOrderInfo?.let { order ->
                        val product = purchase.products[0]
                        // Fall back to querying the store when the product is not among the loaded options
                        val sku: ProductDetails? = (presenter.purchaseList.find {
                            it.getSkuDetails()?.productId == product
                        }?.getSkuDetails() ?: presenter.querySkuDetails(arrayListOf(ModelPurchaseBase(product)))
                            .getOrNull(0)?.getSkuDetails())
                        // Both the deduplication id and the order id come from purchase.orderId,
                        // so repeats of this callback for one purchase carry the same id.
                        val adEvent = AdjustEvent("k2kyub")
                        adEvent.setDeduplicationId(purchase.orderId)
                        adEvent.setOrderId(purchase.orderId)
                        adEvent.setProductId(purchase.products[0])
                        val fb = j(AppContext.getContext(), null)
                        val p = Bundle().apply {
                            putString("fb_content_id", purchase.products[0])
                            putString("fb_order_id", purchase.orderId)
                            putInt("fb_num_items", 1)
                            putString("fb_content_type", "product")
                        }
                        // Fallback revenue takes the server's Float through its text form, so
                        // 4.99f becomes 4.99 rather than its binary widening. A null value gives
                        // 0.0, paired with USD.
                        var revenue: Double = (order.currency ?: 0f).toString().toDouble()
                        var currency = "USD"
                        if (sku != null) {
                            val price = sku.oneTimePurchaseOfferDetails
                            if (price != null) {
                                // Store price replaces the fallback only when a one-time offer
                                // exists, for example 4990000 micros giving 4.99.
                                revenue = price.priceAmountMicros / 1000000.0
                                currency = price.priceCurrencyCode
                                p.putString("fb_description", sku.description)
                                p.putString("fb_content_title", sku.title)
                            }
                        }
                        adEvent.setRevenue(revenue, currency)
                        Adjust.trackEvent(adEvent)
                        p.putString("fb_currency", currency)
                        // Building the BigDecimal from the Double's text keeps 4.99 instead of its
                        // exact binary expansion.
                        fb.h(BigDecimal(revenue.toString()), Currency.getInstance(currency), p, false, null)
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the coroutine still stops when cancelled.
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) { presenter.syncOrderLocally(dataObj, purchase) }
            }
            // This branch consumes the purchase without crediting goods or sending analytics.
            1606 -> {
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) { presenter.clearPendingOrder() }
            }
            else -> failure(
                dataObj.code,
                dataObj.msg ?: AppContext.getContext()
                    .getString(StringResourceIds.error_load_data_network), false
            )
        }
    }

    /**
     * code, msg and isShow are ignored, so every failure ends in the same onSyncFailed call.
     */
    override suspend fun failure(code: Int, msg: String, isShow: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.onSyncFailed()
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs first, and the presenter is notified after it.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.onLoginInvalid()
        }
    }
}
