/*
 * Handles the server's reply to a Google Play purchase sync by parsing the JSON into
 * ModelOrderSync off the calling thread and branching on its code. On 1000 it stores the granted
 * amounts in UserViewModel, consumes the purchase, notifies the presenter and NewDeviceViewModel,
 * then, when order info is present, reports the revenue to Adjust and Facebook. On 1606 it only
 * consumes and notifies. Any other code goes through failure, which ends in
 * presenter.syncOrderFailure.
 */
package com.dalvano.api.mall.detail

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsLogger
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Currency
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.NewDeviceEvent
import com.elnonix.manga.libbase.model.fromJson

class GpOrderSyncCallback(
    private val presenter: MallGpPresenter,
    private val purchase: Purchase
) : ApiResultCode() {

    override suspend fun success(data: String) {
        // Parsing runs on the default dispatcher so a large payload does not block the caller.
        val result = withContext(AppDispatchers.default) {
            data.fromJson<ModelOrderSync>()
        }
        when (result.code) {
            // order synced
            1000 -> {
                val userViewModel = ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application())
                )[UserViewModel::class.java]
                // Missing goods or gift amounts count as zero rather than skipping the update.
                userViewModel.setOffset(result.goods ?: 0f, result.giftGoods ?: 0f)
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(IoDispatcher.instance) {
                    presenter.onOrderSynced(result, purchase)
                }
                // A fresh NewDeviceEvent is posted each time an order syncs, so observers are
                // notified on every sync.
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application())
                )[NewDeviceViewModel::class.java]
                    .stateHolder.value = NewDeviceEvent()
                // The product's details come from the presenter's cache first and are queried only
                // on a miss; if both fail, skuDetail stays null and the server value in USD is
                // reported.
                result.userOrderInfo?.let { orderInfo ->
                    val skuDetail =
                        presenter.skuDetails?.values?.find { it?.productId == purchase.products[0] }
                            ?: presenter.querySkuDetails(arrayListOf(ModelPurchaseBase(purchase.products[0])))
                                .getOrNull(0)?.skuDetails

                    // adjust
                    val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                    // Using the Play order id as the deduplication id lets Adjust drop a repeat
                    // report when the same order is synced twice.
                    adjustEvent.setDeduplicationId(purchase.orderId)
                    adjustEvent.setOrderId(purchase.orderId)
                    adjustEvent.setProductId(purchase.products[0])

                    // facebook
                    val logger = AppEventsLogger.newLogger(AppContext.context())
                    val params = Bundle()
                    params.putString("fb_content_id", purchase.products[0])
                    params.putString("fb_order_id", purchase.orderId)
                    params.putInt("fb_num_items", 1)
                    params.putString("fb_content_type", "product")
                    // Going through the string keeps the decimal as printed, e.g. 4.99f becomes
                    // 4.99 rather than 4.989999771118164.
                    val value = (orderInfo.currency ?: 0f).toString().toDouble()
                    var sendCurrency = "USD"
                    // Defaults to the server-reported amount in USD, and is replaced below when
                    // Play offers one-time purchase pricing.
                    var logValue = value
                    val oneTimeFb = skuDetail?.oneTimePurchaseOfferDetails
                    if (skuDetail != null && oneTimeFb != null) {
                        // Play prices are in micros, e.g. 4990000 becomes 4.99 in
                        // priceCurrencyCode.
                        logValue = oneTimeFb.priceAmountMicros.toDouble() / 1000000
                        sendCurrency = oneTimeFb.priceCurrencyCode
                        params.putString("fb_description", skuDetail.description)
                        params.putString("fb_content_title", skuDetail.title)
                    }
                    adjustEvent.setRevenue(logValue, sendCurrency)
                    Adjust.trackEvent(adjustEvent)
                    params.putString("fb_currency", sendCurrency)
                    // BigDecimal is built from the string form so the logged amount matches
                    // logValue's printed digits.
                    logger.logPurchase(BigDecimal(logValue.toString()), Currency.getInstance(sendCurrency), params)
                }
            }

            // order already handled: only the purchase is consumed
            1606 -> {
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(IoDispatcher.instance) {
                    presenter.onOrderAlreadyConsumed()
                }
            }

            else -> {
                // The server message is used when present, otherwise the generic network error
                // text, and isNetwork is false since a response did arrive.
                failure(
                    result.code,
                    result.msg ?: AppContext.context().getString(R.string.error_load_data_network),
                    false
                )
            }
        }
    }

    /**
     * Code, message and isNetwork are all ignored; every failure only tells the presenter, on the
     * IO dispatcher.
     */
    override suspend fun failure(code: Int, msg: String, isNetwork: Boolean) {
        withContext(IoDispatcher.instance) {
            presenter.syncOrderFailure()
        }
    }
}
