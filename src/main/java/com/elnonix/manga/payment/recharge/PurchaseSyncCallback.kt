/*
 * Handles the server's reply to syncing one store purchase and branches on the numeric code in
 * that reply. Code 1000 passes the reply's goods and gift goods to UserViewModel.setOffset,
 * consumes the purchase token and runs the presenter's success block on the main thread; when the
 * reply carries user order info it also reports the revenue to Adjust and Facebook. Code 1606 only
 * consumes the token and runs the consume block. Any other code goes to failure, which, like
 * loginInvalid, runs a presenter block on the main thread.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.StringResourceIds
import unnamed.ViewModelFactory

class PurchaseSyncCallback(val presenter: RechargePresenter, val purchase: Purchase) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isEmpty: Boolean) {
        withContext(Dispatchers.Main) {
            failureBlock(presenter)()
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            loginInvalidBlock(presenter)()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun success(data: String) {
        // Only parsing runs on IO; the rest stays on the caller's dispatcher except the blocks
        // switched to Main.
        val orderSync = withContext(Dispatchers.IO) { parseOrderSync(data) }
        when (orderSync.code) {
            1000 -> {
                val userViewModel = ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelFactory.getInstance(BaseApp.inst())
                )[UserViewModel::class.java]
                userViewModel.setOffset(orderSync.goods, orderSync.giftGoods)
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    successSyncBlock(presenter, orderSync, purchase)()
                }

                // Analytics are sent only when user order info is present; the product id always
                // comes from purchase.products[0], so a multi-product purchase is reported under
                // its first product.
                orderSync.userOrderInfo?.let {
                    val list = presenter.purchaseList
                    var skuDetails: ProductDetails? = null
                    for (i in list) {
                        if (i.getSkuDetails()?.productId == purchase.products[0]) {
                            skuDetails = i.getSkuDetails()
                            break
                        }
                    }
                    // Not in the cached product list: query the store for it
                    if (skuDetails == null) {
                        skuDetails = presenter.querySkuDetails(
                            arrayListOf(ModelPurchaseBase(purchase.products[0]))
                        ).getOrNull(0)?.getSkuDetails()
                    }
                    // The store order id serves as both order id and deduplication id, so Adjust
                    // can drop a repeated report of the same order.
                    val isAdAdjust = AdjustEvent("ADJUST_EVENT_TOKEN")
                    isAdAdjust.setDeduplicationId(purchase.orderId)
                    isAdAdjust.setOrderId(purchase.orderId)
                    isAdAdjust.setProductId(purchase.products[0])
                    val fbAEU = AppEventsLogger.newLogger(AppContext.context())
                    val params = Bundle()
                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.products[0])
                    params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
                    params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
                    params.putString(
                        AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                        "product"
                    )
                    // Fallback revenue is the order info's currency field (0 when null), widened
                    // through its string form so 4.99f becomes 4.99, not 4.989999771118164; it
                    // pairs with USD unless store details replace both.
                    var amount = (it.currency ?: 0f).toString().toDouble()
                    var isoCode = "USD"
                    skuDetails?.run {
                        oneTimePurchaseOfferDetails?.let { offer ->
                            amount = offer.priceAmountMicros / 1000000.0
                            isoCode = offer.priceCurrencyCode
                            params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, description)
                            params.putString("fb_content_title", title)
                        }
                    }
                    isAdAdjust.setRevenue(amount, isoCode)
                    Adjust.trackEvent(isAdAdjust)
                    params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, isoCode)
                    // Building BigDecimal from the string keeps 4.99 exact; Currency.getInstance
                    // throws for an unknown code.
                    fbAEU.logPurchase(BigDecimal(amount.toString()), Currency.getInstance(isoCode), params)
                }
            }
            // No offsets are set and nothing is reported here; codes other than 1000 and 1606 fail
            // with the server's msg, or a localized network-error string when msg is null.
            1606 -> {
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    successConsumeBlock(presenter)()
                }
            }
            else -> failure(
                orderSync.code,
                orderSync.msg ?: AppContext.context().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }

}
