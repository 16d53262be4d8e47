/*
 * Handles the server's reply to a purchase sync. The reply is parsed off the main thread, and
 * result codes 1000 and 1606 count as success. Success updates the user's goods, consumes the
 * purchase so it can be bought again and notifies the presenter. If the reply carries user order
 * info, it also reports revenue to Adjust and Facebook. Any other code, or a failed request,
 * reaches the presenter as an error on the main thread.
 */
package com.elnonix.manga.comics_reader.pay

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Currency
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.ComicUtils

/**
 * 购买下单成功 回调
 */
internal class PurchaseSyncCallback(
    private val pay: GoodsCardPayPresenter,
    private val purchase: Purchase
) : ApiResultCode() {

    override suspend fun success(data: String) {
        withContext(Dispatchers.Default) {
            parseModelOrderSync(data)
        }.let { result ->
            if (result.code == 1000 || result.code == 1606) {
                // 成功
                val user = ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseApp.getInstance())).get(
                    UserViewModel::class.java)
                // Stores the reply's goods and gift goods in the app-wide UserViewModel taken from
                // AppContext's store.
                user.setOffset(result.goods, result.giftGoods)
                // The purchase is consumed only after a success code. Otherwise it stays owned,
                // and the next owned-purchase query syncs it again.
                pay.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    pay.applyOrderSync(result)
                }
                result.userOrderInfo?.let { item ->
                    // Adjust 购买上报
                    val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN").apply {
                        setDeduplicationId(purchase.orderId)
                        setOrderId(purchase.orderId)
                        setProductId(purchase.products[0])
                    }
                    val logger = AppEventsLogger.newLogger(AppContext.get())
                    val params = Bundle().apply {
                        putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.products[0])
                        putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
                        putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
                        putString(
                            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                            "product"
                        )
                    }
                    // The fallback revenue is the server price (0 when null) in USD. Going through
                    // the string form turns 4.99f into 4.99, not the widened float's 4.98999977….
                    var price = (item.price ?: 0f).toString().toDouble()
                    var unit = "USD"
                    pay.productDetails?.oneTimePurchaseOfferDetails?.let {
                        // Loaded store details override the fallback. For example, 4990000 micros
                        // becomes 4.99 in the product's own currency, and Facebook gets the same
                        // currency.
                        price = it.priceAmountMicros / 1000000.0
                        unit = it.priceCurrencyCode
                        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, pay.productDetails?.description)
                        params.putString("fb_content_title", pay.productDetails?.title)
                    }
                    adjustEvent.setRevenue(price, unit)
                    Adjust.trackEvent(adjustEvent)
                    // Facebook 购买上报
                    params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, unit)
                    // Building the BigDecimal from the string gives 4.99 rather than the double's
                    // exact binary value.
                    logger.logPurchase(BigDecimal(price.toString()), Currency.getInstance(unit), params)
                }
            } else {
                // 失败
                withContext(Dispatchers.Main) {
                    pay.onSyncOrderError(result)
                }
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, skipToast: Boolean) {
        withContext(Dispatchers.Main) {
            pay.onSyncOrderFailed(msg)
        }
    }
}
