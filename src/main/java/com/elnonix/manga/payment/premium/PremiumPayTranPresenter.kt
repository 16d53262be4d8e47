package com.elnonix.manga.payment.premium

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.AppContext
import unnamed.ToastUtils

import unnamed.ActivityCallbacks
import unnamed.AppSettings

class PremiumPayTranPresenter(
    activityCallbacks: ActivityCallbacks,
    var productId: String,
    val payType: Int
) : BillingPresenter(activityCallbacks, "subs") {
    var productDetails: ProductDetails? = null
    var orderId: String = ""
    var latestPurchase: Purchase? = null
    var verifyEnabled = true

    /** The store lookup of the plan under way, and its request. */
    var mabProductDetails: OrderCall? = null
    var netProductDetails: Job? = null

    /** The order under way (created by the server, paid through Play), and its request. */
    var mabPlaceOrder: OrderCall? = null
    var netPlaceOrder: Job? = null

    /** The linking of a bought subscription with the account under way. */
    var mabAccountAuthorize: Job? = null

    fun view(): ActivityCallbacks? = getView() as? ActivityCallbacks

    /**
     * One step of the purchase under way ([job]); [orderId] is the server's order once one was
     * created.
     */
    class OrderCall(private val job: Job?, private val orderId: String = "") {
        /** The store lookup ends with the purchase. */
        fun closeOrder1() {
            job?.cancel()
        }

        /** Play reported the order paid: it is not closed as failed. */
        fun purchaseSuccess() {
            job?.cancel()
        }

        /** The order ended without payment at [step]: the server is told why. */
        suspend fun closeOrder(step: Int, msg: String) {
            job?.cancel()
            if (orderId.isBlank()) return
            APIBuilder("api/new/order/status").apply {
                params["id"] = orderId
                params["type"] = 0
                params["orderType"] = 2
                params["code"] = step
                params["msg"] = msg
            }.post()
        }
    }

    override suspend fun closeOrder(step: Int, msg: String) {
        super.closeOrder(step, msg)
        withContext(Dispatchers.Main) {
            mabProductDetails?.closeOrder1()
            mabProductDetails = null
            netProductDetails = null
            // The purchase ended unpaid: the see-through screen closes.
            view()?.dismissProgress()
        }
        // Every step except 1 also re-queries exception orders.
        if (step != 1) {
            withContext(Dispatchers.IO) {
                queryExceptionOrderTask()
            }
        }
        // With a blank order id there is no placed order to close, so only the product-details
        // request is torn down.
        if (orderId.isBlank()) return
        withContext(Dispatchers.IO) {
            mabPlaceOrder?.closeOrder(
                step,
                msg
            )
            mabPlaceOrder = null
            netPlaceOrder = null
        }
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            mabPlaceOrder?.purchaseSuccess()
            mabPlaceOrder = null
        }
        // newest purchase with a positive purchase time, else the one kept before
        val currentPurchase = purchases.filter { it.purchaseTime > 0 }.maxByOrNull { it.purchaseTime }
            ?: latestPurchase
        latestPurchase = currentPurchase
        // Authorization runs only when loggingEnabled is set and a purchase exists, either new or
        // kept.
        if (!loggingEnabled || currentPurchase == null) {
            return
        }
        AppSettings.showRechargeGuideToPremium = false
        accountAuthorize(currentPurchase, orderId)
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        withContext(Dispatchers.IO) {
            queryExceptionOrderTask()
        }
        view()?.onServiceConnected()
    }

    /** The plan [productId] with its store details (empty while Play doesn't know it). */
    suspend fun queryProductList(): List<ModelPurchaseBase> = querySkuDetails(listOf(ModelPurchaseBase(productId)))

    /** The newest subscription that Google Play holds becomes [latestPurchase] (kept when the query fails). */
    suspend fun queryExceptionOrderTask() {
        val purchases = queryPurchases() ?: return
        purchases.filter { it.purchaseTime > 0 }.maxByOrNull { it.purchaseTime }?.let { latestPurchase = it }
    }

    /**
     * Buys [productId]: Play's details of the plan, then the server's order (api/new/plus/getId with
     * the goods), then the Play purchase, replacing the subscription Play holds. A plan Play
     * doesn't sell or a refused order ends the purchase.
     */
    suspend fun placeOrder(goodsTypeId: Long, goodsId: Long, source: Int, type: String) {
        val lookup = Job()
        netProductDetails = lookup
        mabProductDetails = OrderCall(lookup)
        val details = querySkuDetails(listOf(ModelPurchaseBase(productId, 1))).firstOrNull()?.skuDetails
        lookup.complete()
        if (details == null) {
            closeOrder(1, "no product $productId")
            return
        }
        productDetails = details
        netPlaceOrder = kotlin.coroutines.coroutineContext[Job]
        APIBuilder("api/new/plus/getId").apply {
            params["id"] = productId
            params["isSub"] = latestPurchase?.products?.firstOrNull() == productId
            params["goodsTypeId"] = goodsTypeId
            params["goodsId"] = goodsId
            params["source"] = source
            params["type"] = type
            params["groupIds"] = arrayListOf(BaseApp.get().variation.toString())
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    orderId = JSONObject(result).getString("id")
                    mabPlaceOrder = OrderCall(netPlaceOrder, orderId)
                    launchBillingFlow(
                        AppContext.viewModel(UserViewModel::class.java).getUserId(),
                        orderId,
                        details,
                        latestPurchase?.purchaseToken,
                        latestPurchase?.products?.firstOrNull()
                    )
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(msg)
                        view()?.dismissProgress()
                    }
                }

                override suspend fun loginInvalid() {
                    withContext(Dispatchers.Main) { view()?.dismissProgress() }
                }
            }
        }.post()
    }

    /**
     * Verifies [purchase] with the server and links it to the account (api/new/plus/subscribe);
     * the order comes from the purchase's profile id, an old developer payload, then [orderId].
     * Only the server's verdict makes the user Premium.
     */
    suspend fun goodsAuthorize(purchase: Purchase, orderId: String?) {
        var id = purchase.accountIdentifiers?.obfuscatedProfileId
        if (id.isNullOrBlank() && purchase.developerPayload.isNotBlank()) {
            id = runCatching {
                GsonUtil.gson.fromJson(purchase.developerPayload, ModelPurchaseOrder::class.java)?.orderId
            }.getOrNull()
        }
        if (id.isNullOrBlank()) id = orderId
        if (id.isNullOrBlank()) {
            withContext(Dispatchers.Main) { view()?.dismissProgress() }
            return
        }
        APIBuilder("api/new/plus/subscribe").apply {
            params["id"] = id
            params["subscriptionId"] = purchase.products[0]
            purchase.orderId?.let { params["transactionId"] = it }
            params["purchaseToken"] = purchase.purchaseToken
            params["groupIds"] = ArrayList<Long>()
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    onSubscribed(GsonUtil.fromJson<ModelPremiumSync>(result))
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(msg)
                        view()?.dismissProgress()
                    }
                }

                override suspend fun loginInvalid() {
                    withContext(Dispatchers.Main) { view()?.dismissProgress() }
                }
            }
        }.post()
    }

    /**
     * The server's verdict: status 2 (old subscription gone) buys again, 3 says the grace period
     * is over, 4 is an unknown failure, 5 that the payment method could not pay; any other status
     * made the user Premium.
     */
    private suspend fun onSubscribed(result: ModelPremiumSync) {
        if (result.code != 1000) {
            withContext(Dispatchers.Main) {
                result.msg?.let { ToastUtils.show(it) }
                view()?.dismissProgress()
            }
            return
        }
        when (result.subStatus) {
            2 -> {
                latestPurchase = null
                pay()
            }
            3 -> withContext(Dispatchers.Main) { view()?.showGracePeriodGoneDialog() }
            4 -> withContext(Dispatchers.Main) {
                ToastUtils.show(R.string.unknown_error)
                view()?.dismissProgress()
            }
            5 -> withContext(Dispatchers.Main) { view()?.showInsufficientBalanceDialog() }
            else -> {
                AppContext.viewModel(UserViewModel::class.java).apply {
                    setCoinState(result.type, result.timeGoods, 0L)
                    setLevel(result.plusIdentity)
                }
                withContext(Dispatchers.Main) { view()?.subscriptionSuccess(result) }
            }
        }
    }

    suspend fun accountAuthorize(
        purchase: Purchase,
        orderId: String?
    ) {
        // Any pending authorization is cancelled on Main before a new one starts on IO.
        withContext(Dispatchers.Main) {
            mabAccountAuthorize?.cancel()
        }
        withContext(Dispatchers.IO) {
            mabAccountAuthorize = kotlin.coroutines.coroutineContext[Job]
            goodsAuthorize(purchase, orderId)
        }
    }

    suspend fun pay() {
        withContext(Dispatchers.IO) {
            val goodsTypeId: Long
            val goodsId: Long
            val source = payType
            // A product id is a prefix plus a numeric goods id: "premium_monthly3" gives type 2
            // and goods 3, and "premium_yearly12" gives type 3 and goods 12.
            if (productId.startsWith("premium_monthly")) {
                // A bare prefix or a non-numeric suffix places no order.
                if (productId.length <= 15) {
                    return@withContext
                }
                goodsTypeId = 2
                goodsId =
                    productId.substring(15).toLongOrNull()
                        ?: return@withContext
            } else if (productId.startsWith("premium_yearly")) {
                if (productId.length <= 14) {
                    return@withContext
                }
                goodsTypeId = 3
                goodsId =
                    productId.substring(14).toLongOrNull()
                        ?: return@withContext
            } else {
                return@withContext
            }
            placeOrder(goodsTypeId, goodsId, source, "subs")
        }
    }
}
