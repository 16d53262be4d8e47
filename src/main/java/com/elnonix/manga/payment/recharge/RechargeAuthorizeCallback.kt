/*
 * Handles the server's reply to a purchase authorization. On success the body is parsed off the
 * main thread into ModelPremiumSync; when it carries order info, the code posts a download-model
 * event, logs purchase events against the host activity, and reports revenue to Adjust and through
 * a second logger. Errors thrown during this reporting are printed and swallowed, except
 * cancellation, so the presenter's success callback still runs on the main thread. Failure and
 * login-invalid results go to matching presenter methods on the main thread.
 */
package com.elnonix.manga.payment.recharge

import unnamed.AppContext
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.j
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CancellationException
import unnamed.DownloadEventBus
import com.elnonix.manga.libbase.model.fromJson

class RechargeAuthorizeCallback(
    private val presenter: SubscriptionPurchaseHandler,
    private val purchase: Purchase,
) : ApiResultCode() {

    override suspend fun success(json: String) {
        // Parsing sits outside the try block below, so a parse error propagates to the caller and
        // accountAuthorizeSuccess is never reached.
        val response = withContext(Dispatchers.Default) {
            json.fromJson<ModelPremiumSync>()
        }
        try {
            // Without userOrderInfo all reporting is skipped and only the presenter callback runs.
            response.userOrderInfo?.let { orderInfo ->
                val view = presenter.weakTarget
                // When weakTarget is null only the activity-based event logs are skipped; Adjust
                // and the bundle-based report below still run.
                view?.let {
                    // A target of another type throws ClassCastException, which the catch below
                    // swallows, so every later report is skipped as well.
                    val activity = it as RechargeGuideToPremiumActivity
                    DownloadEventBus.post(UpdateDownloadModelEvent(8))
                    // Only whether such a gift exists is logged, as p829 true or false.
                    val giftBag = response.giftBag?.firstOrNull { it.giftType == 2 }
                    // 支付事件
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.68.19",
                            activity.preMdl,
                            activity.preMdlID,
                            et = "p78=${orderInfo.goodsId}|||p80=${orderInfo.name}|||p370=${(orderInfo.currency ?: 0f).formatTwoDecimals()}|||p469=0|||p352=${BaseApp.inst().extraVariation}|||p829=${giftBag != null}"
                        )
                    )
                    // Logs the same fields as the event above, without p352 and p829.
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            "2.15.46",
                            activity.preMdl,
                            activity.preMdlID,
                            et = "p78=${orderInfo.goodsId}|||p80=${orderInfo.name}|||p370=${(orderInfo.currency ?: 0f).formatTwoDecimals()}|||p469=0"
                        )
                    )
                    // An empty product list throws here, and the catch below ends all remaining
                    // reporting.
                    val sku = purchase.products[0]
                    EventLogHelper.logEvent2_68_25(
                        orderInfo.currency ?: 0f,
                        "订阅Premium",
                        sku,
                        activity.preMdl,
                        activity.preMdlID
                    )
                }
                // Cached details are reused only when they match the purchased product; otherwise
                // they are queried, and an empty result leaves details null, which triggers the
                // fallbacks below.
                val details = presenter.productDetails
                    ?.takeIf { it.productId == purchase.products[0] }
                    ?: presenter.querySkuDetails(
                        arrayListOf(
                            ModelPurchaseBase(purchase.products[0])
                        )
                    ).getOrNull(0)?.skuDetails
                AdjustEvent("ADJUST_EVENT_TOKEN").apply {
                    // The order id also serves as the deduplication id, so a repeated report of
                    // the same order can be dropped by Adjust.
                    setDeduplicationId(purchase.orderId)
                    setOrderId(purchase.orderId)
                    setProductId(purchase.products[0])
                    // Falls back to the order price in USD when no pricing phase is known
                    setRevenue(
                        details?.subscriptionOfferDetails
                            ?.getOrNull(0)
                            ?.pricingPhases
                            ?.pricingPhaseList
                            ?.getOrNull(0)
                            ?.run {
                                // Micros are converted to units, e.g. 4990000 becomes 4.99. The
                                // fallback goes through toString so that 4.99f becomes 4.99 rather
                                // than 4.989999771118164.
                                priceAmountMicros / 1000000.0
                            } ?: (orderInfo.currency ?: 0f).toString().toDouble(),
                        details?.subscriptionOfferDetails
                            ?.getOrNull(0)
                            ?.pricingPhases
                            ?.pricingPhaseList
                            ?.getOrNull(0)
                            ?.run {
                                priceCurrencyCode
                            } ?: "USD"
                    )
                    Adjust.trackEvent(this)
                }
                val logger = j(AppContext.context, null)
                val bundle = Bundle().apply {
                    putString("fb_content_id", purchase.products[0])
                    putString("fb_order_id", purchase.orderId)
                    putInt("fb_num_items", 1)
                    putString("fb_content_type", "product")
                }
                val offerDetail = details?.subscriptionOfferDetails?.getOrNull(0)?.pricingPhases
                    ?.pricingPhaseList?.getOrNull(0)
                // Description and title are added only when a pricing phase exists; the price
                // follows the same rule as the Adjust revenue.
                val price = offerDetail?.run {
                    bundle.putString("fb_description", details?.description)
                    bundle.putString("fb_content_title", details?.title)
                    priceAmountMicros / 1000000.0
                } ?: (orderInfo.currency ?: 0f).toString().toDouble()
                val currency = offerDetail?.priceCurrencyCode ?: "USD"
                bundle.putString("fb_currency", currency)
                // BigDecimal is built from the string form to keep 4.99 exact, and
                // Currency.getInstance throws on an unknown code, which the catch swallows.
                logger.h(
                    BigDecimal(price.toString()),
                    Currency.getInstance(currency),
                    bundle,
                    false,
                    null
                )
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation is not swallowed by the
            // catch-all.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
        // This runs whether or not reporting failed, as long as parsing succeeded.
        withContext(Dispatchers.Main) {
            presenter.accountAuthorizeSuccess(response)
        }
    }

    override suspend fun failure(code: Int, message: String, retry: Boolean) {
        withContext(Dispatchers.Main) {
            // Only the message is forwarded; code and retry are not used.
            presenter.accountAuthorizeFailure(message)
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
