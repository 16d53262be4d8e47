/*
 * Processes the server reply to a retried order sync for one Play purchase. The reply is parsed
 * into ModelOrderSync. Code 1000 updates balances, consumes the purchase, reports revenue to
 * Adjust and Facebook app events, then calls the presenter success helper. Code 1606 consumes and
 * re-syncs, and every other code goes to failure. Product details come from the presenter's cached
 * purchases first, and a querySkuDetails call is made only when they are missing.
 */
package com.elnonix.manga.payment.discount_gift

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.withContext
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ComicUtils
import unnamed.PremiumStringRes
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CancellationException
import com.elnonix.manga.libbase.model.fromJson

internal class OrderSyncRetryCallback(
    private val presenter: DiscountGiftPresenter,
    private val purchase: Purchase
) : ApiResultCode() {
    override suspend fun success(s: String) {
       // Only JSON parsing runs on the background dispatcher; the branches below resume on the
       // caller's context.
       val data = withContext(AppDispatchers.background) {
            fromJson<ModelOrderSync>(s)
        }
        if (data.code == 1000) {
            // The UserViewModel comes from AppContext's viewModelStoreOwner, not from a
            // screen-scoped owner.
            ViewModelProvider(
                AppContext.viewModelStoreOwner,
                ComicUtils.getInstance(BaseApp.instance())
            )[UserViewModel::class.java].setOffset(data.balance, data.bonusBalance)
            presenter.consumePurchase(purchase.purchaseToken)
            // Tracking errors are printed and ignored; cancellation still propagates.
            try {
                data.orderInfo?.let {
                    // Only the first product id of the purchase is matched. An empty products list
                    // would throw here and be caught below.
                    var sku = presenter.purchases.firstOrNull {
                        it.getSkuDetails()?.productId == purchase.products[0]
                    }?.getSkuDetails()
                    if (sku == null) {
                        val querySkuList = presenter.querySkuDetails(
                            arrayListOf(ModelPurchaseBase(purchase.products[0]))
                        )
                        sku = querySkuList.firstOrNull()?.getSkuDetails()
                    }
                    // Tracking runs only when the reply carries orderInfo; sku may still be null
                    // after the query.
                    logPurchaseEvent(purchase, it.price, sku)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            // The success helper runs after consume and tracking, so a tracking error never keeps
            // it from running.
            withContext(IoDispatcher.dispatcher) {
                presenterOrderSyncSuccess(
                    presenter,
                    data,
                    purchase
                )
            }
        } else if (data.code == 1606) {
            // This code also consumes the purchase, but updates no balances and reports no
            // tracking event before re-syncing.
            presenter.consumePurchase(purchase.purchaseToken)
            withContext(IoDispatcher.dispatcher) { syncAfterConsume(presenter) }
        } else {
            val message = data.msg ?: AppContext.context().getString(
                PremiumStringRes.error_load_data_network
            )
            // Server-side error codes take the same path as transport failures, with showError set
            // to false.
            failure(
                data.code,
                message,
                false
            )
        }
    }



    override suspend fun failure(
        code: Int,
        msg: String?,
        showError: Boolean
    ): Unit = withContext(IoDispatcher.dispatcher) {
        presenterFailureUi(
            presenter
        )
    }


    override suspend fun loginInvalid(): Unit = super.loginInvalid().also {
        withContext(IoDispatcher.dispatcher) {
            presenterLoginInvalidUi(
                presenter
            )
        }
    }

    private fun logPurchaseEvent(
        purchase: Purchase,
        price: Float?,
        sku: ProductDetails?
    ) {
        val adjustEvent =
            AdjustEvent("k2kyub").apply {
                // The Play order id serves as both the deduplication id and the order id, so a
                // repeated sync of the same order carries the same key.
                setDeduplicationId(purchase.orderId)
                setOrderId(purchase.orderId)
                setProductId(purchase.products[0])
            }
        val logger = com.facebook.appevents.j(AppContext.context(), null)
        val params = Bundle()
        params.putString(
            "fb_content_id",
            purchase.products[0]
        )
        params.putString("fb_order_id", purchase.orderId)
        params.putInt("fb_num_items", 1)
        params.putString("fb_content_type", "product")
        // Going through toString keeps the decimal form: 4.99f becomes 4.99 rather than
        // 4.989999771118164. A missing price gives 0.0.
        var total = price?.toString()?.toDouble() ?: 0.0
        var currency = "USD"
        // Store details replace both the server price and the USD default. For example,
        // priceAmountMicros 4990000 gives 4.99 in the store's currency code.
        sku?.oneTimePurchaseOfferDetails?.let {
            total = it.priceAmountMicros / 1000000.0
            currency = it.priceCurrencyCode
            params.putString(
                "fb_description",
                sku.description
            )
            params.putString(
                "fb_content_title",
                sku.title
            )
        }
        adjustEvent.setRevenue(total, currency)
        Adjust.trackEvent(adjustEvent)
        params.putString("fb_currency", currency)
        // BigDecimal is built from the string form, so 4.99 stays exactly 4.99 instead of taking
        // the binary double's expansion.
        logger.h(BigDecimal(total.toString()),
            Currency.getInstance(currency), params, false, null)
    }
}
