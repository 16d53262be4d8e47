/*
 * Runs a Premium subscription purchase on top of BillingPresenter. pay() settles a plan id,
 * queries its Play details and has the server create an order in startPay, which sets orderId and
 * sku before it launches the Play flow. Purchase callbacks pick the newest Purchase and pass it to
 * accountAuthorize, which settles an order id and posts the purchase to the server. The reply goes
 * through successHandler, which updates UserViewModel and logs events only on a plain success, and
 * then to successDetails, which picks the page's next step. latestPurchase is shared by all these
 * steps, and a new purchase is sent to the server only while isActive is true.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import unnamed.ToastUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.util.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import org.json.JSONObject
import unnamed.AppContext
import unnamed.NumberFormatUtils

/**
 * Billing presenter of the discount's Premium pages ("subs"): pay() finds the plan (the page's
 * sku, else the server's api/new/order/premiumId), creates an order (api/new/plus/getId) and
 * starts the Play purchase; a bought subscription is sent to the server (api/new/plus/subscribe)
 * and only the server's verdict makes the user Premium.
 */
class RechargeDiscountPremiumAPremiumPresenter(
    view: PremiumPurchaseView,
    var skuId: String,
    private val payMode: Int,
) : BillingPresenter(view, BillingClient.ProductType.SUBS) {

    /** The newest subscription Play holds (replaced by the purchase). */
    var latestPurchase: Purchase? = null

    /**
     * Server order id from api/new/plus/getId, set in startPay before the Play flow starts. It is
     * blank until then, so closeOrder reports nothing and a successful purchase is sent with a
     * blank id.
     */
    var orderId = ""

    /** The plan being bought (its name goes into the purchase logs). */
    var sku: ModelPurchaseBase? = null

    /** The page hears of the connection once. */
    var enabled = true

    /** The page is in front: purchase results are acted on only then. */
    var isActive: Boolean
        get() = loggingEnabled
        set(value) {
            // isActive has no state of its own: reading or setting it reads or sets the base
            // class's loggingEnabled.
            loggingEnabled = value
        }

    /**
     * Null when the base holds no view or a view of another type; every view call below is then
     * skipped.
     */
    fun view(): PremiumPurchaseView? = getView() as? PremiumPurchaseView

    private fun launch(block: suspend () -> Unit) {
        // When the view or its activity is gone, the block never runs, so pay() and
        // accountAuthorize do nothing.
        view()?.getActivity()?.launch(Dispatchers.IO) { block() }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Held subscriptions can only be queried once the Play connection is up.
        queryExceptionOrder()
    }

    /** The newest subscription Play holds becomes [latestPurchase]; then the page hears of the connection (once). */
    suspend fun queryExceptionOrder() {
        withContext(Dispatchers.IO) {
            // A null or empty result leaves latestPurchase as it was.
            queryPurchases()
        }?.let {
            if (it.isNotEmpty()) {
                var latest: Purchase? = null
                var latestTime = 0L
                it.forEach { purchase ->
                    if (purchase.purchaseTime > latestTime) {
                        latest = purchase
                        latestTime = purchase.purchaseTime
                    }
                }
                latestPurchase = latest
            }
        }
        // Later calls, such as after a failed purchase, only refresh latestPurchase.
        if (enabled) {
            enabled = false
            withContext(Dispatchers.Main) { view()?.onServiceConnected() }
        }
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) { view()?.hideProgress() }
        // pick the purchase with the newest purchase time
        var selectedPurchase = latestPurchase
        // Because the count starts at 0, any purchase with a positive time replaces the held
        // latestPurchase; the old one survives only if none qualifies.
        var latestTime = 0L
        purchases.forEach {
            if (it.purchaseTime > latestTime) {
                latestTime = it.purchaseTime
                selectedPurchase = it
            }
        }
        latestPurchase = selectedPurchase
        // When the page is not in front, the purchase is still stored in latestPurchase but is not
        // sent to the server.
        if (isActive) {
            selectedPurchase?.let { accountAuthorize(it, orderId) }
        }
    }

    override suspend fun onPurchasesFailed(billingResultCode: Int, debugMessage: String) {
        super.onPurchasesFailed(billingResultCode, debugMessage)
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
            // A user cancel ends the page; other failures look for a subscription Play holds.
            if (billingResultCode == BillingClient.BillingResponseCode.USER_CANCELED) view()?.onPurchaseCancelled()
        }
        if (billingResultCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            // This refresh also updates the token and product that the next startPay sends along.
            queryExceptionOrder()
        }
    }

    override suspend fun closeOrder(code: Int, message: String) {
        super.closeOrder(code, message)
        if (orderId.isNotBlank()) {
            // The order is reported with status value 2 and the billing code and message.
            withContext(Dispatchers.IO) { reportOrderStatus(orderId, 2, code, message) }
        }
    }

    fun pay() {
        launch {
            // A blank sku is fetched from the server first; a failure leaves it blank.
            if (skuId.isBlank()) {
                APIBuilder("api/new/order/premiumId").apply {
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun success(result: String) {
                            // optString gives an empty string when "id" is missing, and an
                            // unparsable reply also falls back to an empty string, so the check
                            // below fails.
                            skuId = runCatching { JSONObject(result).optString("id") }.getOrDefault("")
                        }
                    }
                }.post()
            }
            if (skuId.isBlank()) {
                withContext(Dispatchers.Main) { payFailed() }
                return@launch
            }
            val productList = querySkuDetails(arrayListOf(ModelPurchaseBase(skuId, 1)))
            // An empty result means Play knows no such plan, and the page ends through payFailed.
            if (productList.isEmpty()) {
                withContext(Dispatchers.Main) { payFailed() }
                return@launch
            }
            // Only the first product is paid for.
            startPay(productList[0])
        }
    }

    /** Creates the order of [sku] (api/new/plus/getId), then starts the Play purchase. */
    private suspend fun startPay(sku: ModelPurchaseBase) {
        this.sku = sku
        APIBuilder("api/new/plus/getId").apply {
            params["id"] = sku.id
            // True only when the held subscription's first product is this plan. For example, a
            // held product A and a sku id A give true; no held purchase gives false.
            params["isSub"] = latestPurchase?.products?.firstOrNull() == sku.id
            params["groupIds"] = ArrayList<Long>()
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    // getString throws when "id" is missing, unlike the optString lookup in pay().
                    orderId = JSONObject(result).getString("id")
                    // Without the Play details queried in pay(), no billing flow starts.
                    val details = sku.skuDetails ?: return
                    launchBillingFlow(
                        AppContext.viewModel(UserViewModel::class.java).getUserId(), orderId, details,
                        latestPurchase?.purchaseToken, latestPurchase?.products?.firstOrNull()
                    )
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // A failed order shows the server's message and ends the page.
                    withContext(Dispatchers.Main) {
                        view()?.hideProgress()
                        ToastUtils.show(msg)
                        view()?.finishPayment()
                    }
                }

                override suspend fun loginInvalid() {
                    withContext(Dispatchers.Main) { loginInvalidHandler() }
                }
            }
        }.post()
    }

    /**
     * Shared ending for failed lookups: the progress is hidden, a generic server-error toast is
     * shown and the page is finished.
     */
    private fun payFailed() {
        view()?.hideProgress()
        ToastUtils.show(R.string.pay_failed_server)
        view()?.finishPayment()
    }

    /**
     * Behaves exactly like payFailed; GetIdCallback calls it.
     */
    private fun payFailedSecond() = payFailed()

    /**
     * Settles the order id for purchase and sends it to api/new/plus/subscribe. The progress shown
     * here is hidden by the handlers of the reply.
     */
    fun accountAuthorize(
        purchase: Purchase,
        id: String?,
    ) {
        launch {
            withContext(Dispatchers.Main) {
                view()?.showProgress()
            }
            // Order id: account identifier first, then the developer payload, then the given id
            var orderId = purchase.accountIdentifiers?.obfuscatedProfileId
            if (orderId.isNullOrBlank()) {
                if (purchase.developerPayload.isNotBlank()) {
                    orderId = runCatching {
                        // A payload that is not valid order JSON gives null, and the lookup falls
                        // through to id.
                        GsonUtil.gson.fromJson(purchase.developerPayload, ModelPurchaseOrder::class.java)?.orderId
                    }.getOrNull()
                }
            }
            if (orderId.isNullOrBlank()) orderId = id
            if (orderId.isNullOrBlank()) {
                // The callback calls accountAuthorize again with the returned id, so the exchange
                // ends after one lookup.
                APIBuilder("api/new/plus/getId").apply {
                    // Only the purchase's first product is sent.
                    params["id"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    // Unlike startPay, this lookup always sends isSub as false.
                    params["isSub"] = false
                    callback = GetIdCallback(this@RechargeDiscountPremiumAPremiumPresenter, purchase)
                }.post()
            } else {
                APIBuilder("api/new/plus/subscribe").apply {
                    // The subscribe call carries the order id, the product, Play's order id when
                    // present and the purchase token; a success goes to successHandler.
                    params["id"] = orderId
                    params["subscriptionId"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["purchaseToken"] = purchase.purchaseToken
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            withContext(Dispatchers.Main) {
                                failureHandler(msg)
                            }
                        }

                        override suspend fun loginInvalid() {
                            withContext(Dispatchers.Main) {
                                loginInvalidHandler()
                            }
                        }

                        override suspend fun success(result: String) {
                            successHandler(result)
                        }
                    }
                }.post()
            }
        }
    }

    /**
     * Answers the order-id lookup made in accountAuthorize. A failure or an empty id ends the page
     * with payFailedSecond; a present id re-enters accountAuthorize.
     */
    inner class GetIdCallback constructor(
        private val presenter: RechargeDiscountPremiumAPremiumPresenter,
        private val purchase: Purchase,
    ) : HttpRequest.ResponseListener() {
        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
            withContext(Dispatchers.Main) {
                presenter.payFailedSecond()
            }
        }

        override suspend fun success(result: String) {
            // runCatching covers a reply that is not JSON, and optString gives an empty string for
            // a missing key; both cases end the page.
            val id = runCatching { JSONObject(result).optString("id") }.getOrNull()
            if (id.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    payFailedSecond()
                }
            } else {
                // The purchase's own ids were blank before, so this call uses id and goes to the
                // subscribe request, showing the progress again.
                accountAuthorize(purchase, id)
            }
        }
    }

    /**
     * Unlike payFailed, this keeps the page open after the toast.
     */
    private fun failureHandler(msg: String) {
        view()?.hideProgress()
        ToastUtils.show(msg)
    }

    private fun loginInvalidHandler() {
        view()?.hideProgress()
        // Opens the login route through PaymentRoutes and DialogUtils once the progress is hidden.
        view()?.getActivity()?.let { DialogUtils.startActivity(it, PaymentRoutes.intent(it, PaymentRoutes.LOGIN)) }
    }

    private suspend fun successHandler(msg: String) {
        val model = GsonUtil.fromJson<ModelPremiumSync>(msg)
        // Only code 1000 with a plain status updates the stored premium state; the view gets the
        // sync result whatever the code.
        if (model.code == 1000 && model.subStatus !in 2..5) {
            AppContext.viewModel(UserViewModel::class.java).apply {
                setCoinState(model.type, model.timeGoods, 0L)
                setLevel(model.plusIdentity)
            }
            // The price is userOrderInfo.currency, or 0 when absent; it is reported as revenue
            // with the currency fixed to "USD".
            val price = model.userOrderInfo?.currency ?: 0f
            val name = sku?.skuDetails?.name ?: ""
            view()?.getActivity()?.let {
                // Both events carry the same parameter string built from payMode, skuId, the plan
                // name and the formatted price.
                EventTracker.log(EventLog(2, "2.68.19", it.preMdl, it.preMdlID, p = "p469=$payMode|||p78=$skuId|||p80=$name|||p370=${NumberFormatUtils.formatPrice(price)}"))
                EventTracker.log(EventLog(2, "2.15.46", it.preMdl, it.preMdlID, p = "p469=$payMode|||p78=$skuId|||p80=$name|||p370=${NumberFormatUtils.formatPrice(price)}"))
            }
            // runCatching keeps an AppsFlyer error from stopping the view update below.
            runCatching {
                HashMap<String, Any>().apply {
                    put(AFInAppEventParameterName.REVENUE, price)
                    put(AFInAppEventParameterName.CONTENT_TYPE, name)
                    put(AFInAppEventParameterName.CONTENT_ID, skuId)
                    put(AFInAppEventParameterName.CURRENCY, "USD")
                }.run {
                    AppsFlyerLib.getInstance().logEvent(BaseApp.inst(), AFInAppEventType.SUBSCRIBE, this)
                }
            }
        }
        // This runs after the stored state is updated, and it runs for every reply code.
        withContext(Dispatchers.Main) {
            successDetails(model)
        }
    }

    /**
     * The server's verdict: status 2 means the old subscription is gone (the plan can be bought
     * anew), 3 and 5 that Play could not charge, 4 an unknown failure; any other status made the
     * user Premium.
     */
    private fun successDetails(sync: ModelPremiumSync) {
        // With no view, nothing is shown, although successHandler may already have updated the
        // stored state.
        val view = view() ?: return
        view.hideProgress()
        // Any code other than 1000 shows the server's message, if there is one, and ends the page.
        if (sync.code != 1000) {
            sync.msg?.let { ToastUtils.show(it) }
            view.finishPayment()
            return
        }
        when (sync.subStatus) {
            2 -> {
                // Clearing latestPurchase makes the next startPay send isSub as false with no old
                // token or product.
                latestPurchase = null
                view.showGracePeriodGoneDialog()
            }
            3, 5 -> view.showPaymentMethodsDialog()
            4 -> {
                ToastUtils.show(R.string.unknown_error)
                view.finishPayment()
            }
            else -> view.onPremiumGiftReceived(sync.giftBag ?: emptyList())
        }
    }
}
