/*
 * Runs a one-product Google Play purchase for a recharge page and keeps the server in step with
 * it. When billing connects, it queries details for productId and then calls pay(). pay() logs
 * start-purchase analytics, asks the server for an order id and launches the billing flow with
 * that id. Purchase callbacks act only after pay() has set isRestore, and they hand each purchase
 * to syncOrder, which finds an order id, verifies the purchase with the server, consumes it and
 * reports the outcome. queryExceptionOrder re-syncs purchases left unfinished. Network work runs
 * on the IO dispatcher and view updates on Main, both through the activity's launch.
 */
package com.elnonix.manga.explore.regress

import android.os.Bundle

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrderSync

import java.lang.reflect.ParameterizedType
import java.util.HashMap

import jsonutil.JsonUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject
import unnamed.AppContext

class RegressPresenter(regressView: RegressView, val productId: String?)
    : GPInAppBillingPresenter(regressView, BillingClient.ProductType.INAPP) {

    /**
     * The view is read and cast on each use, so when it is gone or of another type every view?.
     * call below does nothing.
     */
    private val view get() = getView() as? RegressView

    /** Cleared when the page closes. */
    var isActive = true

    /** Set once this page has started a Play purchase: only then are bought purchases synced here. */
    var isRestore = false

    /**
     * Keyed by product id and filled only by onQueryMallSkuDetails; until then pay() finds no
     * entry and shows a load error.
     */
    var skuDetails: ArrayMap<String, ProductDetails>? = null

    val orderId = ""

    /**
     * 询价成功返回
     */
    fun onQueryMallSkuDetails(skuDetails: ArrayMap<String, ProductDetails>) {
        // The map is stored before the check so pay() can read the entry for productId. An empty
        // map comes from a failed or empty billing query, and it ends in a load error, not a
        // purchase.
        this.skuDetails = skuDetails
        if (skuDetails.isEmpty()) {
            view?.getActivity()?.launch(Dispatchers.Main) {
                view?.onLoadError()
            }
        } else {
            pay()
        }
    }

    /**
     * 购买成功
     */
    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        // The parent handling runs first. The guard then drops results unless this page launched
        // the flow; pending purchases are picked up again through queryExceptionOrder.
        super.onPurchasesSuccess(purchases)
        if (!isRestore) {
            return
        }
        view?.getActivity()?.launch(Dispatchers.Main) {
            view?.hideProgress()
        }
        // Each purchase is synced with restore false, so syncOrder hides progress itself. The
        // blank page orderId counts as missing there, so the order id is resolved from the
        // purchase or fetched again.
        purchases.forEach {
            syncOrder(it, false, orderId)
        }
    }

    /**
     * 购买失败
     */
    override suspend fun onPurchasesFailed(code: Int, errMsg: String) {
        super.onPurchasesFailed(code, errMsg)
        if (!isRestore) {
            return
        }
        view?.getActivity()?.launch(Dispatchers.Main) {
            // ITEM_ALREADY_OWNED means an earlier purchase of this product is still unconsumed, so
            // a retry dialog is offered rather than a plain failure.
            if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) view?.showRetryDialog(true) else view?.onPayFailed()
        }
    }

    /**
     * 关闭订单
     * @param code
     * @param msg
     */
    override suspend fun closeOrder(code: Int, msg: String) {
        super.closeOrder(code, msg)
        if (orderId.isBlank()) {
            return
        }
        view?.getActivity()?.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            builder.params["id"] = orderId
            builder.params["type"] = 0
            builder.params["orderType"] = 0
            builder.params["code"] = code
            builder.params["msg"] = msg
            builder.post()
        }
        view?.getActivity()?.launch(Dispatchers.Main) {
            view?.onLoadError()
        }
    }

    fun pay() {
        // The elvis branch below handles a null productId, details not yet queried, and a product
        // missing from the query result.
        skuDetails?.getOrDefault(productId, null)?.let { skuDetails ->
            view?.showProgress()
            view?.getActivity()?.launch(Dispatchers.IO) {
                val params = HashMap<String, Any>()
                params["af_content_id"] = skuDetails.productId
                params["af_content_type"] = skuDetails.title
                // Price micros are divided by one million: 4,990,000 micros gives 4.99. With no
                // one-time offer the revenue is 0 and the currency falls back to USD.
                params["af_purchase_revenue"] =
                    (skuDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1000000f
                params["af_purchase_currency"] =
                    skuDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
                AppsFlyerLib.getInstance().logEvent(
                    AppContext.appContext,
                    "af_start_purchase", params
                )

                // Firebase gets the same values as the AppsFlyer event, under keys without the af_
                // prefix.
                val bundle = Bundle()
                bundle.putString("content_id", skuDetails.productId)
                bundle.putString("content_type", skuDetails.title)
                bundle.putFloat(
                    "purchase_revenue",
                    (skuDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1000000f
                )
                bundle.putString(
                    "purchase_currency",
                    skuDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
                )
                FirebaseAnalytics.getInstance(AppContext.appContext)
                    .logEvent("start_purchase", bundle)

                // Creates a server order for the page's product. Its returned id is the reference
                // passed to the billing flow.
                val builder = APIBuilder("api/new/order/orderId")
                builder.params["id"] = productId ?: ""
                builder.params["pType"] = 1
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, enable: Boolean) {
                        withContext(Dispatchers.Main) {
                            view?.onPayFailed()
                        }
                    }

                    override suspend fun success(body: String) {
                        // The model type is read from the token subclass's generic superclass. If
                        // that lookup yields nothing, the plain model class is used instead.
                        val type = (PayOrderResultType::class.java.genericSuperclass as ParameterizedType?)
                            ?.actualTypeArguments?.firstOrNull()
                        val result = JsonUtil.moshi
                            .adapter<ModelPayOrderResult>(type ?: ModelPayOrderResult::class.java)
                            .fromJson(body) as ModelPayOrderResult
                        // An order needs both code 1000 and a non-blank id. Otherwise failure is
                        // called directly, which reports onPayFailed(), with a fallback
                        // message when msg is null.
                        if (result.code == 1000 && !result.id.isNullOrBlank()) {
                            withContext(Dispatchers.Main) {
                                val userId = ViewModelProvider(
                                    AppContext.appViewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                )[UserViewModel::class.java].getUserId()
                                // isRestore is set just before the flow starts, so the purchase
                                // callbacks handle this flow's result.
                                isRestore = true
                                launchBillingFlow(userId, result.id!!, skuDetails, null, null)
                            }
                            // Returning here skips the failure call, which is reached only for a
                            // rejected or id-less order.
                            return
                        }
                        failure(
                            result.code,
                            result.msg ?: BaseApp.instance.getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
                builder.post()
            }
        } ?: view?.apply {
            onLoadError()
        }
    }

    /**
     * 同步订单
     */
    fun syncOrder(
        purchase: Purchase,
        restore: Boolean,
        id: String?
    ) {
        // The whole sync runs on IO. Its server callbacks switch to Main before touching the view.
        view?.getActivity()?.launch(Dispatchers.IO) {
            // With restore false, which covers the purchase callback path and the re-entry after
            // an order id is fetched, progress is hidden at once. queryExceptionOrder(true) leaves
            // it shown.
            if (!restore) {
                withContext(Dispatchers.Main) {
                    view?.hideProgress()
                }
            }
            var orderId: String? = purchase.accountIdentifiers?.obfuscatedProfileId
            if (orderId.isNullOrBlank()) {
                // The payload is parsed as JSON only when it is non-blank.
                if (purchase.developerPayload.isNotBlank()) {
                    val type = (PurchaseOrderResultType::class.java.genericSuperclass as ParameterizedType?)
                        ?.actualTypeArguments?.firstOrNull()
                    orderId = (JsonUtil.moshi
                        .adapter<ModelPurchaseOrder>(type ?: ModelPurchaseOrder::class.java)
                        .fromJson(purchase.developerPayload) as ModelPurchaseOrder).orderId
                }
            }
            if (orderId.isNullOrBlank()) {
                orderId = id
            }
            // No order id was found, so one is created from the purchase's first product, with the
            // Play transaction id when present. On success syncOrder runs again with the returned
            // id and takes the verify branch if that id is non-blank.
            if (orderId.isNullOrBlank()) {
                val builder = APIBuilder("api/new/order/orderId")
                builder.params["id"] = purchase.products[0]
                purchase.orderId?.let { builder.params["transactionId"] = it }
                builder.params["pType"] = 1
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, enable: Boolean) {
                        withContext(Dispatchers.Main) {
                            view?.showRetryDialog(true)
                        }
                    }

                    override suspend fun success(body: String) {
                        syncOrder(purchase, false, JSONObject(body).getString("id"))
                    }
                }
                builder.post()
            } else {
                // Verification sends the purchase token, the first product, the Play transaction
                // id when present, and the resolved order id.
                val builder = APIBuilder("api/new/order/verify/sync")
                builder.params["purchaseToken"] = purchase.purchaseToken
                builder.params["productId"] = purchase.products[0]
                purchase.orderId?.let { builder.params["transactionId"] = it }
                builder.params["orderId"] = orderId
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, enable: Boolean) {
                        withContext(Dispatchers.Main) {
                            view?.showRetryDialog(true)
                        }
                    }

                    override suspend fun success(body: String) {
                        val type = (SyncOrderResultType::class.java.genericSuperclass as ParameterizedType?)
                            ?.actualTypeArguments?.firstOrNull()
                        val data = JsonUtil.moshi
                            .adapter<ModelOrderSync>(type ?: ModelOrderSync::class.java)
                            .fromJson(body) as ModelOrderSync
                        when (data.code) {
                            // On 1000 the returned goods and gift goods are set in UserViewModel
                            // and the token is consumed. The page is then shown the success data,
                            // and af_purchase is logged only when userOrderInfo is present.
                            1000 -> {
                                ViewModelProvider(
                                    AppContext.appViewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                )[UserViewModel::class.java].setOffset(data.goods, data.giftGoods)
                                consumePurchase(purchase.purchaseToken)
                                withContext(Dispatchers.Main) {
                                    view?.paySuccess(data)
                                }
                                data.userOrderInfo?.run {
                                    val params = HashMap<String, Any>()
                                    // af_revenue takes userOrderInfo's currency field as it
                                    // stands, or 0f when it is null. af_currency is always USD.
                                    params["af_revenue"] = currency ?: 0f
                                    params["af_content_type"] = name ?: ""
                                    params["af_content_id"] = goodsId ?: ""
                                    params["af_currency"] = "USD"
                                    AppsFlyerLib.getInstance().logEvent(
                                        AppContext.appContext,
                                        "af_purchase", params
                                    )
                                }
                            }
                            // On 1606 the purchase is consumed and the recharge page is finished,
                            // without setting goods or calling paySuccess.
                            1606 -> {
                                val purchaseToken = purchase.purchaseToken
                                consumePurchase(purchaseToken)
                                withContext(Dispatchers.Main) {
                                    view?.hideProgress()
                                    view?.finishRecharge()
                                }
                            }
                            else -> {
                                // Any other code goes to failure, which reports
                                // showRetryDialog(true).
                                failure(
                                    data.code,
                                    data.msg ?: BaseApp.instance.getString(R.string.error_load_data_network),
                                    false
                                )
                            }
                        }
                    }
                }
                builder.post()
            }
        }
    }

    /** Billing is connected: the page's product is asked for, and unfinished purchases are synced again. */
    override suspend fun onServiceConnected() {
        // With a null productId nothing is queried, but unfinished purchases are still re-synced
        // below.
        productId?.also { productId ->
            billingClient.apply {
                if (!isReady) {
                    LogUtil.error(
                        "GPInAppBillingPresenter",
                        "querySkuDetails: BillingClient is not ready"
                    )
                }
                LogUtil.debug(
                    "GPInAppBillingPresenter",
                    "querySkuDetails " + productType + " product: " + productId
                )
                val skuList = ArrayList<QueryProductDetailsParams.Product>()
                LogUtil.debug(
                    "GPInAppBillingPresenter",
                    "querySkuDetails " + productType + " product: " + productId
                )
                skuList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(productType)
                        .setProductId(productId)
                        .build()
                )
                queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
                ) { billingResult, productDetailsList ->
                    val detailsMap = ArrayMap<String, ProductDetails>()
                    // On any non-OK response the map stays empty, so onQueryMallSkuDetails shows a
                    // load error.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        productDetailsList.productDetailsList.forEach { detailsMap[it.productId] = it }
                    }
                    // This callback is the only caller of onQueryMallSkuDetails here, so pay()
                    // follows each successful query.
                    onQueryMallSkuDetails(detailsMap)
                }
            }
        }
        // This call starts as soon as the query is sent, not after it completes, so re-syncing can
        // run alongside pay().
        queryExceptionOrder(true)
    }

    // Re-sync purchases that were left unfinished
    fun queryExceptionOrder(restore: Boolean) {
        // Every purchase returned by queryPurchases is synced with a null id, so each one resolves
        // its own order id. This runs whether or not isRestore is set.
        view?.getActivity()?.launch(Dispatchers.IO) {
            val purchases = queryPurchases()
            if (!purchases.isNullOrEmpty()) {
                purchases.forEach {
                    syncOrder(it, restore, null)
                }
            }
        }
    }

    /**
     * Parsed from the api/new/order/orderId response. code and msg come from APIModel, and a null
     * or blank id counts as failure in pay().
     */
    @JsonClass(generateAdapter = true)
    data class ModelPayOrderResult(
        var id: String? = "",
    ) : APIModel()
}
