/*
 * Handles the server's reply to a premium-subscription authorization for one Google Play purchase.
 * A reply is parsed, and when its code is 1000 the shared user view model is updated; the result
 * then goes to the presenter on the main thread whatever its code. Only accepted replies that
 * carry order info are reported further: two internal events go out while the payment view is
 * still held, then revenue goes to Adjust and Facebook, priced from the product's first pricing
 * phase when one can be found. Failure and login-invalid replies are only forwarded to the
 * presenter on the main thread.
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
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import event.AppEventBus
import unnamed.PayEvent as BroadcastProfile
import unnamed.formatTwoDecimals
import unnamed.ComicUtils
import com.elnonix.manga.libbase.payment.PaymentView
import java.math.BigDecimal
import java.util.Currency
import com.elnonix.manga.libbase.model.fromJson

class PremiumAccountAuthCallback(
    private val presenter: PremiumPresenter,
    private val purchase: Purchase
) : ApiResultCode() {

    override suspend fun success(resultString: String) {
        val result = fromJson<ModelPremiumSync>(resultString)
        if (result.code == 1000) {
            // The view model comes from the app-wide store, so the new premium state is seen by
            // every screen sharing that store.
            ViewModelProvider(
                AppContext.viewModelStore,
                ComicUtils.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].run {
                setCoinState(
                    result.type,
                    result.timeGoods,
                    0L
                )
                setLevel(result.plusIdentity)
            }
        }
        // Runs for every parsed reply, accepted or not, so the presenter can update the screen
        // either way.
        withContext(Dispatchers.Main) {
            presenter.applySync(result)
        }
        // A rejected purchase (code other than 1000) is not reported as revenue.
        if (result.code != 1000) return
        result.userOrderInfo?.let { orderInfo ->
            val price = orderInfo.currency ?: 0f
            // The two log events run only while the presenter still holds a payment view; revenue
            // reporting below runs either way.
            presenter.getWeakTarget()?.run<PaymentView, Unit> {
                val activity = this as PremiumActivity
                AppEventBus.post(BroadcastProfile(8))
                // True only if the gift bag holds an item with giftType 2; a null bag gives false.
                val hadGift = result.giftBag?.find {
                    it.giftType == 2
                } != null
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.68.19",
                        activity.preMdl,
                        activity.preMdlID,
                        p = "p78=${orderInfo.goodsId}|||p80=${orderInfo.name}|||p370=${price.formatTwoDecimals()}" +
                                "|||p469=0|||p352=${BaseApp.instance.getExtraVariation()}|||p829=$hadGift"
                    )
                )

                SideWalkLog.logEvent(EventLog(2, "2.68.25", activity.preMdl, activity.preMdlID,
                    p = "p104=${price.formatTwoDecimals()}|||p555=订阅Premium|||p116=${purchase.products[0]}"))
            }

            presenter.let {
                // Fall back to querying the product when it is not among the loaded items
                val skuDetails =
                    it.pendingItems?.filterIsInstance<ModelPurchaseBase>()?.find { item -> item.skuDetails?.productId == purchase.products[0] }?.skuDetails
                        ?: it.querySkuDetails(arrayListOf(ModelPurchaseBase(purchase.products[0]))).let {
                            it.firstOrNull()?.skuDetails
                        }

                val adjustEvent = AdjustEvent("m4e5rh")
                // The order id also serves as the deduplication id, so repeated reports of one
                // order are counted once.
                adjustEvent.setDeduplicationId(purchase.orderId)
                adjustEvent.setOrderId(purchase.orderId)
                adjustEvent.setProductId(purchase.products[0])
                val instance = AppEventsLogger.newLogger(AppContext.getContext())
                val params = Bundle()
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.products[0])
                params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
                params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
                params.putString(
                    AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                    "product"
                )

                var currency = "USD"
                // Going through the Float's string keeps its short decimal form: 4.99f becomes
                // 4.99 rather than 4.989999771118164.
                var amount = price.toString().toDouble()
                val pricingPhase =
                    skuDetails?.subscriptionOfferDetails?.getOrNull(0)?.pricingPhases?.pricingPhaseList?.getOrNull(
                        0
                    )
                if (skuDetails != null && pricingPhase != null) {
                    currency =
                        pricingPhase.priceCurrencyCode
                    // Converts micros to units, e.g. 4990000 becomes 4.99; this replaces both the
                    // order-info price and the USD default.
                    amount = pricingPhase.priceAmountMicros / 1000000.0
                    params.putString(
                        AppEventsConstants.EVENT_PARAM_DESCRIPTION,
                        skuDetails.description
                    )
                    params.putString(
                        "fb_content_title",
                        skuDetails.title
                    )
                }
                adjustEvent.setRevenue(amount, currency)
                Adjust.trackEvent(adjustEvent)

                params.putString(
                    AppEventsConstants.EVENT_PARAM_CURRENCY,
                    currency
                )
                instance.logPurchase(
                    BigDecimal("$amount"),
                    Currency.getInstance(currency), params
                )
            }
        }
    }

    override suspend fun failure(errorCode: Int, errorMessage: String, errState: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.accountAuthorizeFailure(errorMessage)
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs before the presenter is told.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.accountAuthorizeLoginInvalid()
        }
    }
}
