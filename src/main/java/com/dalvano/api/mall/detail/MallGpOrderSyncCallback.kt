/*
 * Handles the server's reply to an order sync and parses it off the main thread. On code 1000 it
 * applies the granted goods to the shared UserViewModel, consumes the purchase and notifies the
 * presenter on the main thread. On 1606 it consumes the purchase and clears the pending state, and
 * any other code goes to failure. After a 1000 it also posts a start state to NewDeviceViewModel.
 * When order info is present, it then reports revenue to Adjust and Facebook, preferring the
 * store's SKU price over the server amount.
 */
package com.dalvano.api.mall.detail

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Currency

internal class MallGpOrderSyncCallback(
    private val presenter: MallGpPresenter,
    private val purchase: Purchase
) : HttpRequest.ResponseListener() {
    override suspend fun success(response: String) {
        // The non-null assertion throws if the body parses to null.
        val responseData: ModelOrderSync = withContext(Dispatchers.Default) {
            MoshiProvider.getMoshi()
                .adapter(ModelOrderSync::class.java).fromJson(response)!!
        }
        var payAmount: Double
        var currencyCode: String
        when (responseData.code) {
            1000 -> {
                // Fetching from AppContext.viewModelStore returns the same UserViewModel instance
                // that other users of that store see.
                val viewModel = ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
                // Missing goods or gift goods count as 0, so setOffset always gets two numbers.
                val coin = responseData.goods ?: 0f
                val bills = responseData.giftGoods ?: 0f
                viewModel.setOffset(coin, bills)
                // The purchase is consumed only after the server accepted it, with code 1000 here
                // or 1606 below.
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    presenter.syncOrderUserUpdate(responseData, purchase)
                }
            }
            // For 1606, the purchase is consumed and the pending state cleared, but no user update
            // or analytics happen.
            1606 -> {
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    presenter.clearPending()
                }
                return
            }
            else -> {
                // Within this class, failure ignores the code and message and only tells the
                // presenter the sync failed.
                failure(
                    responseData.code,
                    responseData.msg ?: AppContext.getContext().getString(
                        R.string.error_load_data_network
                    ), false
                )
                return
            }
        }

        val viewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[NewDeviceViewModel::class.java]
        viewModel.stateLiveData.postValue(NewDeviceViewModel.StartUiState())

        // Without order info, the method stops after posting the UI state and sends no analytics.
        val orderInfo = responseData.userOrderInfo ?: return
        // Uses the cached SKU details for the first product, else queries them through the
        // presenter. This expects the purchase to hold at least one product id.
        val skuDetails = presenter.skuDetails?.values?.firstOrNull {
            it?.productId == purchase.products[0]
        } ?: presenter.querySkuDetails(
            arrayListOf(
                ModelPurchaseBase(
                    purchase.products[0]
                )
            )
        ).firstOrNull()?.skuDetails
        //Adjust
        val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN").apply {
            setDeduplicationId(purchase.orderId)
            setOrderId(purchase.orderId)
            setProductId(purchase.products[0])
        }
        //Facebook
        val fbAnalyze = AppEventsLogger.newLogger(AppContext.getContext())
        val event = Bundle()
        event.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.products[0])
        event.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
        event.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
        event.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        payAmount = orderInfo.currency?.toString()?.toDouble() ?: 0.0
        currencyCode = "USD"
        skuDetails?.oneTimePurchaseOfferDetails?.let {
            // Converts micros to units, so 1990000 micros gives 1.99.
            payAmount = it.priceAmountMicros.div(1E6)
            currencyCode = it.priceCurrencyCode
            event.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, skuDetails.description)
            event.putString("fb_content_title", skuDetails.title)
        }
        adjustEvent.setRevenue(payAmount, currencyCode)
        Adjust.trackEvent(adjustEvent)
        event.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode)
        // Building the BigDecimal from the string keeps 1.99 as 1.99 rather than its binary
        // expansion. Currency.getInstance throws for an unknown code.
        fbAnalyze.logPurchase(BigDecimal(payAmount.toString()),
            Currency.getInstance(currencyCode), event)
    }

    override suspend fun failure(code: Int, msg: String, isEn: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.onSyncOrderFailed()
        }
    }
}
