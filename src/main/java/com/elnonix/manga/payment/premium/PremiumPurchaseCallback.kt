/*
 * Handles the server's reply after a Google Play premium purchase is sent for checking. On
 * success, the reply is parsed off the calling thread. A code of 1000 updates the shared
 * UserViewModel, logs the purchase to the in-app event log, and reports revenue to Adjust and
 * Facebook, preferring the store's first pricing phase over the server-supplied amount. Reporting
 * errors are caught, apart from cancellation, so they do not stop the presenter from getting
 * finishPremiumPurchase on the main thread. Failure and invalid-login replies go to the presenter
 * on the main thread too.
 */
package com.elnonix.manga.payment.premium

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityCallbacks
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppUtils2
import unnamed.BusEvent
import unnamed.ComicUtils
import unnamed.DownloadEventBus

/**
 * The purchase's first product id serves as the product identifier in every report below.
 */
class PremiumPurchaseCallback(
    val presenter: PremiumPayTranPresenter,
    val purchase: Purchase
) : ApiResultCode() {
    override suspend fun success(response: String) {
        // Parsing runs on Dispatchers.Default, so the response text is not processed on the
        // caller's thread.
        val bean = withContext(Dispatchers.Default) {
            parsePremiumSync(response)
        }
        if (bean.code == 1000) {
            // Taken from AppContext.viewModelStore, so this is the same UserViewModel instance
            // that other code using that store sees.
            val model = ViewModelProvider(
                AppContext.viewModelStore,
                ComicUtils.getViewModelFactory(BaseAppCompanion.getInstance()),
            )[UserViewModel::class.java]
            model.updateCoinInfo(bean.type, bean.premiumNum, bean.timeGoods)
            model.setLevel(bean.plusIdentity)
            // type is reset only after it has been applied, so the bean handed to
            // finishPremiumPurchase carries 0.
            bean.type = 0
        }

        try {
            // A rejected purchase (code other than 1000) is not reported as revenue.
            bean.userOrderInfo?.takeIf { bean.code == 1000 }?.let {
                val goodsName = it.name
                val goodsId = it.goodsId
                val payType = presenter.getPayType()
                // If the target is gone or has no activity, the in-app event log entries are
                // skipped, but the revenue reporting further down still runs.
                val activityCallbacks = presenter.weakTarget as ActivityCallbacks?

                activityCallbacks?.activity?.let { activity ->
                    DownloadEventBus.post(BusEvent(8))
                    // True when at least one gift bag entry has giftType 2.
                    val isGift = bean.giftBag?.firstOrNull { it.giftType == 2 } != null
                    // A missing server amount is logged as 0.
                    val currencyStr = AppUtils2.formatTwoDecimals(it.currency ?: 0f)
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            actionId = "2.68.19",
                            modelId = activity.preMdl,
                            reId = activity.preMdlID,
                            content = "p469=${payType}|||" +
                                "p78=${goodsId}|||" +
                                "p80=${goodsName}|||" +
                                "p370=${currencyStr}|||" +
                                "p352=${BaseAppCompanion.getInstance().getExtraVariation()}|||" +
                                "p829=$isGift"
                        )
                    )
                    EventLogHelper.logEvent2_68_25(
                        price = it.currency ?: 0f,
                        productName = "\u8ba2\u9605Premium",
                        productLabel = purchase.products[0],
                        modelId = activity.preMdl,
                        reId = activity.preMdlID,
                    )
                }

                // Cached product details are used only when they belong to this purchase's
                // product; otherwise the store is queried again.
                var skuDetails = if (presenter.productDetails?.productId == purchase.products[0]) {
                    presenter.productDetails
                } else {
                    null
                }
                if (skuDetails == null) {
                    val list = arrayListOf(ModelPurchaseBase(purchase.products[0]))
                    skuDetails = presenter.querySkuDetails(list).getOrNull(0)?.skuDetails
                }

                // Report the purchase revenue to Adjust and Facebook
                val event = AdjustEvent("m4e5rh")
                // Going through String keeps the decimal value: 4.99f becomes 4.99, whereas a
                // direct widening to Double would give 4.989999771118164.
                var dRevenue = (it.currency ?: 0f).toString().toDouble()
                // This fallback stays in effect when the store returns no pricing phase.
                var priceCurrencyCode = "USD"
                // Using the order id as the deduplication id lets Adjust count a repeated callback
                // for the same order only once.
                event.setDeduplicationId(purchase.orderId)
                event.setOrderId(purchase.orderId)
                event.setProductId(purchase.products[0])
                val logger: AppEventsLogger = AppEventsLogger.newLogger(AppContext.getContext())
                val params = Bundle()
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.products[0])
                params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
                params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                skuDetails?.subscriptionOfferDetails?.getOrNull(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)
                    ?.apply {
                        // Prices are in micros, so 4990000 becomes 4.99.
                        dRevenue = priceAmountMicros / 1000000.0
                        priceCurrencyCode = this.priceCurrencyCode
                        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, skuDetails?.description)
                        params.putString("fb_content_title", skuDetails?.title)
                    }
                event.setRevenue(
                    dRevenue,
                    priceCurrencyCode
                )
                Adjust.trackEvent(event)
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, priceCurrencyCode)
                // Currency.getInstance throws on an unknown code; the catch below absorbs that.
                logger.logPurchase(BigDecimal(dRevenue.toString()), Currency.getInstance(priceCurrencyCode), params)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // being swallowed.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }

        // Runs whether or not reporting succeeded.
        withContext(Dispatchers.Main) {
            presenter.finishPremiumPurchase(bean)
        }
    }

    override suspend fun failure(code: Int, message: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.accountAuthFailure(message)
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs before the presenter is told.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.accountLoginInvalid()
        }
    }
}
