package com.elnonix.manga.libbase.payment

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.elnonix.manga.libbase.http.LogApiHelper
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.ArrayMap2
import unnamed.NetworkStateMonitor
import com.elnonix.manga.libbase.payment.PaymentView
import unnamed.TypedHolder

/**
 * Base for Google Play billing on one product type. It owns one BillingClient for its lifetime,
 * and release() ends it.
 */
abstract class GPInAppBillingPresenter(layoutId: PaymentView, val productType: String) : TypedHolder<Activity, PaymentView>(layoutId) {
    internal var retryCount: Int = 0
    internal var initialized: Boolean = false
    internal var released: Boolean = false
    internal var loggingEnabled: Boolean = true
    internal val billingClient: BillingClient

    init {
        val billingListener = GPBillingListener(this@GPInAppBillingPresenter)
        // The billing program is only enabled for the "inapp" product type. Other types use a
        // plain builder.
        val builder = if (productType == "inapp") {
            BillingClient.newBuilder(AppContext.getContext()).enableBillingProgram(1)
        } else {
            BillingClient.newBuilder(AppContext.getContext())
        }
        // Pending purchases must be enabled for one-time products, or the client cannot be built
        // for them.
        billingClient = builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(billingListener).build()
        connectBillingClient()
    }

    abstract suspend fun onPurchaseResult()

    internal fun connectBillingClient() {
        // Returns early when already connected, so repeated calls from payError do not open a
        // second connection.
        if (billingClient.isReady) {
            return
        }
        billingClient.startConnection(BillingServiceListener(this@GPInAppBillingPresenter))
    }

    /**
     * Consume Purchases, After buy a In-App SKU, you need to consume it.
     */
    internal fun consumePurchase(purchaseToken: String) {
        // The consume result is ignored, so a failed consume is not reported here.
        billingClient.consumeAsync(ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()) { _, _ -> }
    }

    internal open fun release() {
        // Set before the connection is ended. payload is cleared last, so later callbacks get a
        // null view.
        released = true
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        payload.clear()
    }

    internal suspend fun launchBillingFlow(
        skuId: String, purchaseToken: String, skuDetails: ProductDetails,
        obfuscatedAccountId: String, obfuscatedProfileId: String
    ) {
        withContext(Dispatchers.IO) {
            val context = payload.get()
            // With no view, report code 5 and dialog 108, and do not start the flow.
            if (context == null) {
                remoteError(5, "Context is null")
                pricesDialogError(context, 108)
                return@withContext
            }
            val result: BillingResult
            try {
                var productDetailsParamsList =
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            //sku商品详情
                            .setProductDetails(skuDetails)
                            // 在多个报价的基础产品的情况下，需要提供报价令牌。这里应该是eligibleOffers中选择的offer对应的offerToken
                            .setOfferToken(skuId)
                            .build()
                    )
                val builder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(obfuscatedAccountId)
                    .setObfuscatedProfileId(obfuscatedProfileId)
                // A non-empty token turns the flow into a replacement of that existing
                // subscription. An empty token means a new purchase.
                if (purchaseToken.isNotEmpty()) {
                    builder.setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams
                            .newBuilder()
                            .setOldPurchaseToken(purchaseToken)
                            .build()
                    )
                }

                result = billingClient.launchBillingFlow(context, builder.build())
            } catch (th: Throwable) {
                // Rethrown so coroutine cancellation still propagates instead of being reported as
                // a billing error.
                if (th is CancellationException) {
                    throw th
                }
                th.printStackTrace()
                remoteError(8, th.message ?: "")
                pricesDialogError(context, 109)
                return@withContext
            }
            val responseCode = result.responseCode
            // OK only means the purchase screen opened. The purchase outcome arrives later through
            // the listener set on the client.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                insertPurchaseOrder(skuId, skuDetails)
            } else {
                onPurchasesFailed(responseCode, result.debugMessage)
            }
        }
    }

    internal open suspend fun onPurchasesFailed(billingResultCode: Int, debugMessage: String?) {
        withContext(Dispatchers.Main) {
            payload.get()?.showLoading(false)
        }
    }

    internal open suspend fun onPurchasesUpdated(purchases: List<Purchase>) {
    }

    internal open suspend fun onProductPurchased(orderInfo: ArrayMap2<String, Any>) {
    }

    /**
     * Details are fetched on IO, and the view is called back on Main.
     */
    internal suspend fun queryMallSkuDetails(list: MutableList<ModelPurchaseBase>) {
        withContext(Dispatchers.IO) {
            val skuDetailList = querySkuDetails(list)
            withContext(Dispatchers.Main) {
                payload.get()?.onMallSkuDetailsPostExecute(skuDetailList)
            }
        }
    }

    private suspend fun querySkuDetails(list: MutableList<ModelPurchaseBase>): MutableList<ModelPurchaseBase> {
        val list2 = mutableListOf<ModelPurchaseBase>()
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (item in list) {
            val product =
                QueryProductDetailsParams.Product.newBuilder()
                .setProductType(productType)
                .setProductId(item.id)
                .build()
            productList.add(product)
        }
        val params =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        try {
            val queryProductDetailsResult =
                billingClient.queryProductDetails(params)

            val billingResult = queryProductDetailsResult.billingResult
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            // A successful query with no details is treated as error 4 and yields an empty list.
            if (responseCode == BillingClient.BillingResponseCode.OK && queryProductDetailsResult.productDetailsList.isNullOrEmpty()) {
                billingClientError(4, "SkuDetails is null", false)
                return list2
            }

            if (responseCode == BillingClient.BillingResponseCode.OK) {
                val skuDetailsList = mutableListOf<ModelPurchaseBase>()

                // Output keeps the order of the input list. Items with no matching product are
                // dropped, and matched items are changed in place.
                for (item in list) {
                    queryProductDetailsResult.productDetailsList?.forEach {
                        if (it.productId.equals(item.id)) {
                            item.skuDetails = it
                            skuDetailsList.add(item)
                        }
                    }
                }
                return skuDetailsList
            } else {
                billingClientError(responseCode, debugMessage, false)
                return list2
            }
        } catch (th: Throwable) {
            // Other failures are only printed, and the empty list is returned.
            if (th is CancellationException) {
                throw th
            }
            th.printStackTrace()
        }
        return list2
    }

    internal suspend fun queryPurchases(): PurchasesResult {
        return withContext(Dispatchers.IO) {
            val purchasesResult = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build()
            )
            // Runs on the IO dispatcher, so overrides must switch to Main for view work.
            onPurchasesUpdated(purchasesResult.purchasesList)
            purchasesResult
        }
    }

    internal suspend fun payError(code: Int, message: String?) {
        when (code) {
            // Code 1 closes the order and logs it, without calling onPurchasesFailed.
            1 -> {
                closeOrder(code, message)
                reportOrderSyncError("$code: $message")
            }
            // Starts a reconnect, but the current purchase is still reported as failed.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectBillingClient()
                onPurchasesFailed(code, message)
                reportOrderSyncError("$code: $message")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                onPurchasesFailed(code, message)
                closeOrder(code, message)
                reportOrderSyncError("$code: $message")
            }
            else -> {
                // All other codes go to the error dialog, without the remote error event.
                billingClientError(code, message, false)
            }
        }
    }

    internal open suspend fun closeOrder(code: Int, message: String?) {
        withContext(Dispatchers.Main) {
            payload.get()?.refreshBalance()
        }
    }

    internal suspend fun billingClientError(billingResultCode: Int, debugMessage: String?, eventFailed : Boolean) {
        // When logging is off, both the sync log and the error dialog are skipped.
        if (!loggingEnabled) {
            return
        }
        reportOrderSyncError("$billingResultCode: $debugMessage")
        withContext(Dispatchers.Main) {
            val context = payload.get()
            if (context == null) {
                return@withContext
            }

            // eventFailed only controls the remote event. The dialog is shown whenever a view
            // exists.
            if (eventFailed) {
                remoteError(billingResultCode, debugMessage ?: "")
            }
            pricesDialogError(context, billingResultCode)
        }
    }

    /**
     * Uploads one event array. Any exception except cancellation is printed and swallowed, so
     * logging never breaks the payment path.
     */
    private fun reportOrderSyncError(message: String) {
        if (!loggingEnabled) {
            return
        }
        try {
            val timestamp = System.currentTimeMillis()
            val array = JSONArray()
            val logs = JSONObject()
            //事件名
            logs.put("name", "android_google_order_sync_callback")
            //事件码
            logs.put("code", "1006")
            //事件id(自定义)
            logs.put("clickId", "${UUID.randomUUID()}-${timestamp}")
            //事件时间
            logs.put("time", timestamp)
            logs.put("isNetwork", NetworkStateMonitor.networkState)
            logs.put("clickVal", 1)
            val customJson = JSONObject()
            //错误信息
            customJson.put("errMsg", message)
            logs.put("info", customJson)
            array.put(logs)

            LogApiHelper.uploadLogContent(array)
        } catch (th: Throwable) {
            if (th is CancellationException) {
                throw th
            }
            th.printStackTrace()
        }
    }
}
