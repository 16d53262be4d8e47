/*
 * Handles the server's reply to a premium purchase authorization and sends failure, invalid login
 * and success to action objects on the main thread. On success it parses the reply on the IO
 * dispatcher and, when the code is 1000, updates the shared user view model. It then logs the
 * order to the event log, Adjust and Facebook. Tracking errors other than cancellation are printed
 * and swallowed, so the success action still runs after them.
 */
package com.elnonix.manga.payment.premium

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsLogger
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import event.AppEventBus
import unnamed.PayEvent
import unnamed.PremiumPayView
import unnamed.formatTwoDecimals
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.model.pay.ModelPremiumSync

/**
 * The purchase supplies the product and order ids for every tracking event; products[0] is read
 * throughout, so the purchase must hold at least one product.
 */
class PremiumPayAuthCallback(private val presenter: PremiumPayPresenter, private val purchase: Purchase) : ApiResultCode() {

    /**
     * errorCode and retry are ignored; only the message reaches the failure action.
     */
    override suspend fun failure(errorCode: Int, msg: String, retry: Boolean) {
        withContext(Dispatchers.Main) {
            AuthorizeFailureAction(presenter, msg).run()
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs first, then the retry action runs on the main thread.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            AuthorizeLoginInvalidRetryAction(presenter).run()
        }
    }

    override suspend fun success(it: String) {
        val pay = withContext(Dispatchers.IO) {
            GsonUtil.fromJson<ModelPremiumSync>(it)
        }
        // Only code 1000 changes user state; any other code skips this step but still goes through
        // tracking and the success action.
        if (pay.code == 1000) {
            presenter.run {
                // The view model comes from the app-wide store, so every holder of that store sees
                // the new coin state and level.
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).run {
                    // The third argument is always 0L here.
                    setCoinState(pay.type, pay.timeGoods, 0L)
                    setLevel(pay.plusIdentity)
                }
            }
        }
        try {
            pay.userOrderInfo?.let { order ->
                val currency = order.currency
                (presenter.getWeakTarget() as PremiumPayView?)?.getActivity()?.also { a ->
                    val isFirst =
                        pay.giftBag?.any { gift -> gift.giftType == 2 } ?: false
                    AppEventBus.post(PayEvent(8))
                    // Nothing is logged here when the view or its activity is gone, but revenue
                    // tracking below still runs.
                    SideWalkLog.logEvent(
                        EventLog(
                            2, "2.68.19", a.preMdl, a.preMdlID,
                            p = "p78=${order.goodsId}|||p80=${order.name}|||p370=${(currency ?: 0F).formatTwoDecimals()}" +
                                "|||p469=0|||p352=${BaseApp.instance.getExtraVariation()}|||p829=$isFirst"
                        )
                    )
                    SideWalkLog.logEvent(EventLog(2, "2.68.25", a.preMdl, a.preMdlID,
                        p = "p104=${(currency ?: 0F).formatTwoDecimals()}|||p555=\u8ba2\u9605Premium|||p116=${purchase.products[0]}"))
                }

                // cached product details first, otherwise query billing for them
                val detail =
                    (presenter as? PremiumSubsPresenter)?.products?.firstOrNull { it.skuDetails?.productId == purchase.products[0] }
                        ?.skuDetails ?: presenter.querySkuDetails(
                        arrayListOf(
                            ModelPurchaseBase(purchase.products[0])
                        )
                    ).getOrNull(0)?.skuDetails
                val logger = AppEventsLogger.newLogger(AppContext.getContext())
                // Order id doubles as the deduplication id, so a repeated callback for the same
                // purchase is reported under the same order.
                val adjust = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
                adjust.setDeduplicationId(purchase.orderId)
                adjust.setOrderId(purchase.orderId)
                adjust.setProductId(purchase.products[0])
                val params = Bundle()
                params.putString("fb_content_id", purchase.products[0])
                params.putString("fb_order_id", purchase.orderId)
                params.putInt("fb_num_items", 1)
                params.putString("fb_content_type", "product")

                var currencyUnit = "USD"
                // Going through String avoids float widening noise: 4.99F becomes 4.99, not
                // 4.989999771118164.
                var price = (currency ?: 0F).toString().toDouble()
                // the first pricing phase of the billing details overrides the order price
                detail?.subscriptionOfferDetails?.getOrNull(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)
                    ?.let { phase ->
                        price = phase.priceAmountMicros / 1000000.0
                        currencyUnit = phase.priceCurrencyCode
                        params.putString("fb_description", detail.description)
                        params.putString("fb_content_title", detail.title)
                    }
                // Without a pricing phase, revenue uses the order price in USD.
                adjust.setRevenue(price, currencyUnit)
                Adjust.trackEvent(adjust)
                params.putString("fb_currency", currencyUnit)
                logger.logPurchase(BigDecimal(price.toString()), Currency.getInstance(currencyUnit), params)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
        // Runs whether tracking succeeded or failed.
        withContext(Dispatchers.Main) {
            AuthorizeSuccessAction(presenter, pay).run()
        }
    }
}
