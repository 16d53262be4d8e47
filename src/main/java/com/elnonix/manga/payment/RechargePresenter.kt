package com.elnonix.manga.payment

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelInclusiveScheme
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.model.pay.ModelThreePayment
import com.elnonix.manga.payment.recharge.LoadThreePaymentConfig
import com.elnonix.manga.payment.recharge.readAdjustAdid
import java.math.BigDecimal
import java.util.Currency
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.ToastUtils

/**
 * Billing presenter for the recharge store: loads the goods (api/new/order/goods/list) once Google
 * Play is connected, creates an order for a purchase (api/new/order/orderId), starts the Play
 * purchase, verifies each bought purchase with the server (api/new/order/verify/sync) and consumes
 * it, reports closed orders (api/new/order/status), and re-syncs purchases that Play still holds
 * (bought, but never verified) whenever billing connects.
 *
 * @param productId a product to buy as soon as the list is loaded (the one the screen was opened for)
 */
class RechargePresenter(view: RechargeView, var productId: String?) :
    BillingPresenter(view, BillingClient.ProductType.INAPP) {

    var inclusiveScheme: ModelInclusiveScheme? = null

    /** The products that Google Play sells, with their store details. */
    var purchaseList: List<ModelProduct> = emptyList()

    /** The server's order id of the purchase in progress ("" before one is created). */
    var orderId: String = ""

    /** The product of the purchase in progress. */
    var buyingProduct: ModelProduct? = null

    /** The Premium banner of the goods list, once loaded. */
    var bannerCover: String? = null

    fun view(): RechargeView? = getView() as? RechargeView

    /** The third-party payment setup (api/new/order/threepayment/config), once [LoadThreePaymentConfig] loaded it. */
    var threePayment: ModelThreePayment? = null

    /** Whether this store offers the third-party payment at all (this store has no web-pay row). */
    var threePaymentEnabled = false

    /** Whether the third-party payment may be offered now (decided by [LoadThreePaymentConfig]). */
    var threePaymentAvailable = false

    /** The deep link the store was opened from, sent with the third-party payment request. */
    var deepLink: String? = null

    /** This install's Adjust id, or null when Adjust gives none within 2 s. */
    suspend fun getAdId(): String? = withTimeoutOrNull(2000) { readAdjustAdid() }

    /** The third-party payment setup arrived: the store stops waiting for it. */
    suspend fun onThreePaymentLoaded() = withContext(Dispatchers.Main) { view()?.hideLoading() }

    /**
     * Goods and exception orders are loaded only once billing is connected.
     */
    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // loadData completes before the exception-order query starts, because both run in
        // sequence.
        loadData()
        queryExceptionOrder(true)
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        // Results arriving while loggingEnabled is false (the store is not in front) stop here;
        // they are synced the next time billing connects.
        if (!loggingEnabled) return
        // 购买成功
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
            for (purchase in purchases) {
                view()?.onProductPurchased(purchase.products[0])
            }
        }
        for (purchase in purchases) {
            // A pending payment is synced once Play completes it (the next connect finds it).
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                withContext(Dispatchers.Main) { view()?.showTransactionProcessed() }
                continue
            }
            // Each purchase is verified under the order of the current purchase.
            syncOrder(purchase, false, orderId)
        }
    }

    override suspend fun onPurchasesFailed(billingResultCode: Int, debugMessage: String) {
        super.onPurchasesFailed(billingResultCode, debugMessage)
        if (!loggingEnabled) return
        withContext(Dispatchers.Main) {
            view()?.hideLoading()
        }
    }

    override suspend fun closeOrder(code: Int, message: String) {
        super.closeOrder(code, message)
        withContext(Dispatchers.Main) {
            view()?.hideLoading()
            if (code == BillingClient.BillingResponseCode.USER_CANCELED) view()?.onPayCancel(buyingProduct?.id ?: "")
        }
        // Progress is hidden even when no order exists; a blank id skips the status report.
        if (orderId.isBlank()) return
        // Report the closed order's status to the server
        withContext(Dispatchers.IO) {
            reportOrderStatus(orderId, 0, code, message)
        }
    }

    suspend fun loadData() {
        // Cleared so a previous scheme is not kept while the list reloads.
        inclusiveScheme = null
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/order/goods/list").apply {
                params["type"] = 0
                params["groupIds"] = arrayListOf(BaseApp.get().variation.toString())
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        onGoodsList(result)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.onLoadError(msg, code, shouldCheckNetwork)
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.onLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    /** The goods list: balances, then the products Google Play sells, in the server's order. */
    private suspend fun onGoodsList(result: String) {
        val data = withContext(Dispatchers.Default) {
            GsonUtil.fromJson<ModelGemsRecharge>(result)
        }
        inclusiveScheme = data.inclusiveScheme
        // Coin balances reach the shared user view model even when the recharge list turns out
        // empty.
        AppContext.viewModel(UserViewModel::class.java).setOffset(data.myCoins.goods, data.myCoins.giftGoods)
        withContext(Dispatchers.Main) {
            view()?.onRechargeInfo(data)
        }
        // Products without an id are dropped before the SKU query.
        val list = data.rechargeList.filter { it.id.isNotBlank() }
        if (list.isEmpty()) {
            withContext(Dispatchers.Main) {
                view()?.onEmptyList()
            }
            return
        }
        purchaseList = querySkuDetails(list)
        if (purchaseList.isEmpty()) {
            withContext(Dispatchers.Main) {
                view()?.onEmptyList()
            }
            return
        }
        // The product the screen was opened for is bought at once, one time only.
        val autoProduct = productId?.takeIf { it.isNotBlank() }?.let { id -> purchaseList.firstOrNull { it.id == id } }
        productId = null
        val first = purchaseList.first()
        val last = purchaseList.last()
        if (last.name.isNullOrBlank() && last.goods == 1000f && first.goods == 10f) {
            // d is the price ratio of the 1000 pack to the 10 pack, and a missing price counts as
            // 1 micro. If the 1000 pack costs 62.5 times the 10 pack, the label shows ceil(37.5) =
            // 38 percent saved against a straight 100 times.
            val d = 1.0 * (last.skuDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 1L) /
                (first.skuDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 1L)
            // Ratios outside 5 to 80 leave the name blank.
            if (d >= 5 && d < 80) {
                last.name = AppContext.getContext().getString(R.string.save_percent, ceil(100 - d).toInt())
            }
        }
        withContext(Dispatchers.Main) {
            view()?.onProductList(purchaseList, autoProduct)
        }
    }

    /**
     * 启动支付流程
     * @param sku 商品
     */
    suspend fun purchase(sku: ModelProduct) {
        buyingProduct = sku
        val details = sku.skuDetails
        // Micros convert to whole currency units, so 4990000 becomes 4.99f. With no product
        // details, the events still go out with empty ids, revenue 0 and currency "USD".
        val revenue = details?.oneTimePurchaseOfferDetails?.let { it.priceAmountMicros / 1000000f } ?: 0f
        val currency = details?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
        AppsFlyerLib.getInstance().logEvent(
            BaseApp.getApp(),
            "af_start_purchase",
            mapOf<String, Any>(
                "af_content_id" to (details?.productId ?: ""),
                "af_content_type" to (details?.title ?: ""),
                "af_purchase_revenue" to revenue,
                "af_purchase_currency" to currency
            )
        )
        // These carry the same values and defaults as the AppsFlyer parameters, under keys
        // without the "af_" prefix.
        FirebaseAnalytics.getInstance(BaseApp.getApp()).logEvent("start_purchase", Bundle().apply {
            putString("content_id", details?.productId ?: "")
            putString("content_type", details?.title ?: "")
            putFloat("purchase_revenue", revenue)
            putString("purchase_currency", currency)
        })
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/order/orderId").apply {
                params["id"] = sku.id
                params["pType"] = 1
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.hideLoading()
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun success(result: String) {
                        // The server order id is kept before the billing flow starts and goes
                        // into it as the purchase's profile id.
                        orderId = JSONObject(result).getString("id")
                        // Without store product details no billing flow is launched.
                        val productDetails = sku.skuDetails
                        if (productDetails == null) {
                            withContext(Dispatchers.Main) {
                                view()?.hideLoading()
                            }
                            return
                        }
                        launchBillingFlow(
                            AppContext.viewModel(UserViewModel::class.java).getUserId(),
                            orderId, productDetails, null, null
                        )
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.hideLoading()
                            view()?.onLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    /** Buys the leave offer's pack [id], which the goods list doesn't hold: its store details first. */
    suspend fun rechargeDiscount(id: String) {
        val product = ModelProduct().apply { this.id = id }
        querySkuDetails(listOf(product))
        purchase(product)
    }

    /** The pay-failed dialog's retry: the unfinished orders are synced again ([load]), or the last purchase is bought again. */
    suspend fun turnToPayFailed(load: Boolean) {
        if (load) queryExceptionOrder(false) else buyingProduct?.let { purchase(it) }
    }

    /**
     * 处理异常订单: the purchases Play still holds (bought, not yet consumed) are verified again.
     * A failed query (billing not connected) syncs nothing.
     */
    suspend fun queryExceptionOrder(restore: Boolean) {
        val purchases = withContext(Dispatchers.IO) { queryPurchases() } ?: return
        for (purchase in purchases) {
            syncOrder(purchase, restore, null)
        }
    }

    /**
     * Verifies [purchase] with the server. The order id comes from the purchase's profile id (set
     * when the flow was launched), then an old developer payload, then [id]; without one the
     * server first gives an order id for the purchase (api/new/order/orderId with its transaction
     * id), and the purchase is verified under it.
     *
     * @param restore an earlier purchase is being restored: no progress is shown
     */
    suspend fun syncOrder(purchase: Purchase, restore: Boolean, id: String?) {
        if (!restore) {
            withContext(Dispatchers.Main) {
                view()?.showProgress()
            }
        }
        var orderId = purchase.accountIdentifiers?.obfuscatedProfileId
        if (orderId.isNullOrBlank()) {
            purchase.developerPayload.takeIf { it.isNotBlank() }?.let {
                // The payload JSON is parsed off the main thread; an unreadable one is skipped.
                orderId = withContext(Dispatchers.Default) {
                    runCatching { GsonUtil.gson.fromJson(it, ModelPurchaseOrder::class.java)?.orderId }.getOrNull()
                }
            }
        }
        if (orderId.isNullOrBlank()) {
            orderId = id
        }
        val groupIds = arrayListOf(BaseApp.get().variation.toString())
        withContext(Dispatchers.IO) {
            val verifiedOrderId = orderId
            if (verifiedOrderId.isNullOrBlank()) {
                //没有订单id时先请求订单id
                APIBuilder("api/new/order/orderId").apply {
                    // Only the first product of the purchase is sent.
                    params["id"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["pType"] = 1
                    params["groupIds"] = groupIds
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun success(result: String) {
                            syncOrder(purchase, false, JSONObject(result).getString("id"))
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            onSyncFailure()
                        }

                        override suspend fun loginInvalid() {
                            onSyncLoginInvalid()
                        }
                    }
                }.post()
            } else {
                verifyOrder(purchase, verifiedOrderId, groupIds, object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        onOrderVerified(result, purchase)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        onSyncFailure()
                    }

                    override suspend fun loginInvalid() {
                        onSyncLoginInvalid()
                    }
                })
            }
        }
    }

    /**
     * The server's verdict on a purchase: 1000 credits it (the balances are updated, the purchase
     * consumed, the store told), 1606 means it was credited before (only consumed); anything
     * else is a failed verification, and the purchase stays with Play for the next sync.
     */
    private suspend fun onOrderVerified(result: String, purchase: Purchase) {
        val orderSync = withContext(Dispatchers.Default) {
            GsonUtil.fromJson<ModelOrderSync>(result)
        }
        when (orderSync.code) {
            1000 -> {
                // Balances are updated before the purchase is consumed and before the view runs,
                // so the view sees the new goods and gift goods.
                AppContext.viewModel(UserViewModel::class.java).setOffset(orderSync.goods, orderSync.giftGoods)
                consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    view()?.hideProgress()
                    view()?.paySuccess(orderSync)
                }
                orderSync.userOrderInfo?.let { trackPurchase(purchase, it.currency ?: 0f) }
            }
            // The purchase is consumed without crediting balances or logging revenue.
            1606 -> {
                consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    view()?.hideProgress()
                    view()?.hideLoading()
                }
            }
            else -> onSyncFailure()
        }
    }

    private suspend fun onSyncFailure() {
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
            view()?.onQueryRetry(true)
        }
    }

    private suspend fun onSyncLoginInvalid() {
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
            view()?.onLoginInvalid()
        }
    }

    /** Revenue of a verified purchase for Adjust and Facebook, in the store's price and currency. */
    private suspend fun trackPurchase(purchase: Purchase, fallbackAmount: Float) {
        val product = purchase.products[0]
        // Not in the loaded product list: query the store for it
        val sku: ProductDetails? = purchaseList.firstOrNull { it.skuDetails?.productId == product }?.skuDetails
            ?: querySkuDetails(arrayListOf(ModelPurchaseBase(product))).getOrNull(0)?.skuDetails
        // Going through the string keeps 4.99f as 4.99 rather than 4.989999771118164.
        var revenue = fallbackAmount.toString().toDouble()
        var currency = "USD"
        sku?.oneTimePurchaseOfferDetails?.let {
            // Store prices are in micros, so 4990000 becomes 4.99.
            revenue = it.priceAmountMicros / 1000000.0
            currency = it.priceCurrencyCode
        }
        val adEvent = AdjustEvent("k2kyub")
        // The order id doubles as the deduplication id, so a repeated sync of the same purchase
        // is not counted twice.
        adEvent.setDeduplicationId(purchase.orderId)
        adEvent.setOrderId(purchase.orderId)
        adEvent.setProductId(product)
        adEvent.setRevenue(revenue, currency)
        Adjust.trackEvent(adEvent)
        val params = Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, product)
            putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
            putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
            sku?.let {
                putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, it.description)
                putString("fb_content_title", it.title)
            }
        }
        // An unknown currency code makes Currency.getInstance throw.
        AppEventsLogger.newLogger(AppContext.getContext())
            .logPurchase(BigDecimal(revenue.toString()), Currency.getInstance(currency), params)
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
