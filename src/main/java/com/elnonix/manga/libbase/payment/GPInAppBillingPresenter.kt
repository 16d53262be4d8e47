package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomDialog
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.UiUtils

/**
 * Base for Google Play billing on one product type ("inapp" or "subs"; the presenters of the
 * screens extend it, also under its other name [BillingPresenter]). It owns one BillingClient for
 * its lifetime, connects it at once, and release() ends it. The screen is held weakly; callbacks
 * run in the screen's activity, so they stop with it.
 *
 * Purchase updates come in through [purchasesUpdatedListener] (the PurchasesUpdatedListener set on
 * the client) and reach [onPurchasesSuccess], [onPurchasesFailed] or [closeOrder]; a connection
 * reaches [onServiceConnected]. Without Google Play the client never connects, nothing can be
 * bought and no purchase ever arrives.
 */
open class GPInAppBillingPresenter(view: PaymentView?, val productType: String) {
    private val payload = WeakReference(view)
    var retryCount: Int = 0
    var initialized: Boolean = false
    var released: Boolean = false

    /** Setup results are dropped while this is set. */
    var ignoreSetupResult: Boolean = false

    /** Error dialogs and the order-sync log; subclasses act on purchase results only while set. */
    var loggingEnabled: Boolean = true

    /** The listener that Play Billing calls with the outcome of each purchase flow. */
    val purchasesUpdatedListener = GPBillingListener(this)
    val billingClient: BillingClient

    init {
        // The billing program is only enabled for the "inapp" product type. Other types use a
        // plain builder.
        val builder = if (productType == BillingClient.ProductType.INAPP) {
            BillingClient.newBuilder(AppContext.getContext()).enableBillingProgram(1)
        } else {
            BillingClient.newBuilder(AppContext.getContext())
        }
        // Pending purchases must be enabled for one-time products, or the client cannot be built
        // for them.
        billingClient = builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(purchasesUpdatedListener).build()
        connectBillingClient()
    }

    fun getView(): PaymentView? = payload.get()

    fun getWeakTarget(): PaymentView? = payload.get()

    fun connectBillingClient() {
        // Returns early when already connected, so repeated calls from payError do not open a
        // second connection.
        if (billingClient.isReady) {
            return
        }
        billingClient.startConnection(BillingServiceListener(this@GPInAppBillingPresenter))
    }

    /** Reconnects after a lost connection, at most three times in a row, a second apart. */
    suspend fun bindServiceDisconnected() {
        if (released || retryCount >= 3) {
            return
        }
        retryCount++
        delay(1000)
        if (!released) {
            connectBillingClient()
        }
    }

    suspend fun bindServiceSetupFinished(responseCode: Int, debugMessage: String) {
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            initialized = true
            onServiceConnected()
        } else {
            billingClientError(responseCode, debugMessage, true)
        }
    }

    /** Billing is connected: screens load their products and re-sync unfinished purchases here. */
    open suspend fun onServiceConnected() {
    }

    /** Play reported bought purchases (the update of a purchase flow, or a query). */
    open suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
    }

    /**
     * Consume Purchases, After buy a In-App SKU, you need to consume it.
     */
    fun consumePurchase(purchaseToken: String) {
        // The consume result is ignored, so a failed consume is not reported here.
        billingClient.consumeAsync(ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()) { _, _ -> }
    }

    /** Subscriptions are acknowledged instead of consumed. */
    fun acknowledgePurchase(purchaseToken: String) {
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()) { _ -> }
    }

    open fun release() {
        // Set before the connection is ended. payload is cleared last, so later callbacks get a
        // null view.
        released = true
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        payload.clear()
    }

    /**
     * Starts the Play purchase screen for [skuDetails]. Play returns [userId] and [orderId] on the
     * resulting purchase (obfuscated account and profile id), so the order can be matched later.
     * With [oldPurchaseToken] and [oldSkuId] a subscription replaces the old one.
     */
    suspend fun launchBillingFlow(
        userId: String,
        orderId: String,
        skuDetails: ProductDetails,
        oldPurchaseToken: String?,
        oldSkuId: String?
    ) {
        var errorCode = 0
        var debugMessage = ""

        // Only subscriptions get a feature check; other product types keep errorCode 0, which
        // equals BillingResponseCode.OK, so they pass the check below.
        if (productType == BillingClient.ProductType.SUBS) {
            val subscriptionSupportedResponse =
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            errorCode = subscriptionSupportedResponse.responseCode
            debugMessage = subscriptionSupportedResponse.debugMessage

            // An old token means a plan change, so update support is checked too, and its result
            // replaces the subscription result.
            if (!oldPurchaseToken.isNullOrBlank()) {
                val updateSupportedResponse =
                    billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE)
                errorCode = updateSupportedResponse.responseCode
                debugMessage = updateSupportedResponse.debugMessage
            }
        }

        if (errorCode != BillingClient.BillingResponseCode.OK) {
            billingClientError(errorCode, debugMessage, false)
            return
        }

        val paramsBuilder = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(userId)
            .setObfuscatedProfileId(orderId)

        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(skuDetails)

        if (productType == BillingClient.ProductType.SUBS) {
            val subParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            // Only the first subscription offer is used; with no offer, none is set.
            skuDetails.subscriptionOfferDetails?.firstOrNull()?.let {
                productParamsBuilder.setOfferToken(it.offerToken)
            }

            // Replacement needs both old token and old product id; if either is blank, this is a
            // plain new purchase.
            if (!oldPurchaseToken.isNullOrBlank() && !oldSkuId.isNullOrBlank()) {
                productParamsBuilder.setSubscriptionProductReplacementParams(
                    BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams
                        .newBuilder()
                        .setReplacementMode(5)
                        .setOldProductId(oldSkuId)
                        .build()
                )
                subParamsBuilder.setOldPurchaseToken(oldPurchaseToken)
                paramsBuilder.setSubscriptionUpdateParams(subParamsBuilder.build())
            }
        } else {
            skuDetails.oneTimePurchaseOfferDetails?.offerToken?.let {
                productParamsBuilder.setOfferToken(it)
            }
        }

        paramsBuilder.setProductDetailsParamsList(listOf(productParamsBuilder.build()))

        // OK only means the purchase screen opened. The purchase outcome arrives later through
        // the listener set on the client.
        val billingResult = launchBillingFlowResult(paramsBuilder) ?: return
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            billingClientError(billingResult.responseCode, billingResult.debugMessage, false)
        }
    }

    /**
     * Launches on the screen's activity. With no screen, reports code 5 and dialog 108 and starts
     * nothing (null); a thrown error is reported as code 8 and dialog 109 (null).
     */
    private suspend fun launchBillingFlowResult(paramsBuilder: BillingFlowParams.Builder): BillingResult? {
        return withContext(Dispatchers.Main) {
            val activity = getView()?.getActivity()
            if (activity == null) {
                remoteError(5, "Context is null")
                pricesDialogError(getView(), 108)
                return@withContext null
            }
            try {
                billingClient.launchBillingFlow(activity, paramsBuilder.build())
            } catch (th: Throwable) {
                // Rethrown so coroutine cancellation still propagates instead of being reported
                // as a billing error.
                if (th is CancellationException) {
                    throw th
                }
                th.printStackTrace()
                remoteError(8, th.message ?: "")
                pricesDialogError(getView(), 109)
                null
            }
        }
    }

    open suspend fun onPurchasesFailed(billingResultCode: Int, debugMessage: String) {
        withContext(Dispatchers.Main) {
            getView()?.showLoading(false)
        }
    }

    /**
     * Fills in the store's product details of [list]. The result keeps the order of [list]; items
     * the store does not know are dropped, matched items are changed in place. Any failure gives
     * an empty list.
     */
    suspend fun <T : ModelPurchaseBase> querySkuDetails(list: List<T>): MutableList<T> {
        val list2 = mutableListOf<T>()
        if (list.isEmpty()) {
            return list2
        }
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
                val skuDetailsList = mutableListOf<T>()
                for (item in list) {
                    queryProductDetailsResult.productDetailsList?.forEach {
                        if (it.productId == item.id) {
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

    /** [GPBillingListener]: bought purchases, handled on IO in the screen's lifecycle. */
    fun dispatchPurchases(activity: BaseActivity<*>, purchases: List<Purchase>) {
        activity.launch(Dispatchers.IO) {
            onPurchasesSuccess(purchases)
        }
    }

    /** [GPBillingListener]: an OK update that carries no purchase ends the flow as failed. */
    fun dispatchEmptyPurchases(activity: BaseActivity<*>) {
        activity.launch(Dispatchers.IO) {
            onPurchasesFailed(BillingClient.BillingResponseCode.OK, "Purchases is empty")
        }
    }

    /** [GPBillingListener]: a purchase flow that ended with an error code. */
    fun dispatchPayError(activity: BaseActivity<*>, code: Int, message: String) {
        activity.launch(Dispatchers.IO) {
            payError(code, message)
        }
    }

    /** A purchase flow ended without a purchase (PurchasesUpdatedListener with an error code). */
    suspend fun payError(code: Int, message: String) {
        when (code) {
            // Code 1 (the user cancelled) closes the order and logs it, without calling
            // onPurchasesFailed.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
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

    open suspend fun closeOrder(code: Int, message: String) {
        withContext(Dispatchers.Main) {
            getView()?.refreshBalance()
        }
    }

    /**
     * Tells the server how the order [orderId] closed (api/new/order/status): [orderType] 0 for
     * one-time products, 2 for subscriptions; [code] and [message] are Play's result.
     */
    suspend fun reportOrderStatus(orderId: String, orderType: Int, code: Int, message: String) {
        APIBuilder("api/new/order/status").apply {
            params["id"] = orderId
            params["type"] = 0
            params["orderType"] = orderType
            params["code"] = code
            params["msg"] = message
        }.post()
    }

    /**
     * Asks the server to verify [purchase] under its order [orderId] (api/new/order/verify/sync);
     * [callback] gets the server's verdict. Only the first product of the purchase is sent.
     */
    suspend fun verifyOrder(purchase: Purchase, orderId: String, groupIds: List<String>, callback: HttpRequest.ResponseListener) {
        APIBuilder("api/new/order/verify/sync").apply {
            params["purchaseToken"] = purchase.purchaseToken
            params["productId"] = purchase.products[0]
            purchase.orderId?.let { params["transactionId"] = it }
            params["orderId"] = orderId
            params["groupIds"] = groupIds
            this.callback = callback
        }.post()
    }

    suspend fun billingClientError(billingResultCode: Int, debugMessage: String?, eventFailed : Boolean) {
        // When logging is off, both the sync log and the error dialog are skipped.
        if (!loggingEnabled) {
            return
        }
        reportOrderSyncError("$billingResultCode: $debugMessage")
        withContext(Dispatchers.Main) {
            val context = getView() ?: return@withContext

            // eventFailed only controls the remote event. The dialog is shown whenever a view
            // exists.
            if (eventFailed) {
                remoteError(billingResultCode, debugMessage ?: "")
            }
            pricesDialogError(context, billingResultCode)
        }
    }

    /** Logs a billing failure as the "android_google_pay_error" event (code 1005). */
    private fun remoteError(code: Int, message: String) {
        uploadEvent("android_google_pay_error", "1005", "$code: $message")
    }

    /**
     * Hides the screen's progress and tells the user that the purchase failed, with the billing
     * code. Does nothing without a screen.
     */
    private fun pricesDialogError(view: PaymentView?, code: Int) {
        val activity = view?.getActivity() ?: return
        view.hideProgress()
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val dialog = CustomDialog.createAlertDialog(
            activity,
            activity.getString(R.string.failed_to_purchase),
            activity.getString(R.string.billing_error_message, code),
            activity.getString(R.string.ok),
            null,
            null,
            true
        )
        UiUtils.showDialog(dialog)
    }

    /**
     * Uploads one event array. Any exception except cancellation is printed and swallowed, so
     * logging never breaks the payment path.
     */
    private fun reportOrderSyncError(message: String) {
        if (!loggingEnabled) {
            return
        }
        uploadEvent("android_google_order_sync_callback", "1006", message)
    }

    private fun uploadEvent(name: String, code: String, message: String) {
        try {
            val timestamp = System.currentTimeMillis()
            val array = JSONArray()
            val logs = JSONObject()
            //事件名
            logs.put("name", name)
            //事件码
            logs.put("code", code)
            //事件id(自定义)
            logs.put("clickId", "${UUID.randomUUID()}-${timestamp}")
            //事件时间
            logs.put("time", timestamp)
            logs.put("isNetwork", NetworkUtils.isConnected())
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
