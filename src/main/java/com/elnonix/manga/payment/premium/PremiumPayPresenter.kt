/*
 * Drives Play subscription purchases for the premium screen on top of BillingPresenter. A purchase
 * either starts Play's flow directly, so that it replaces the held subscription, or first asks the
 * server for an order through createOrder, whose answer goes to PremiumPayCallback2. When a
 * purchase closes under a server order, its receipt is stored as an unconfirmed order. On
 * connecting, and after a close result other than 1, queryExceptionOrder sends all unconfirmed
 * receipts to apiGpCheck, which confirms them on a 1000 answer and passes Play's purchases to
 * onPurchasesSuccess. There the newest purchase becomes currentPurchase and, when
 * isPurchaseSuccess is set, is stored as an authorized order.
 */
package com.elnonix.manga.payment.premium

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.PremiumPayView

open class PremiumPayPresenter(view: PremiumPayView) : BillingPresenter(view, BillingClient.ProductType.SUBS) {
    /**
     * loadData fills this from the order store's unconfirmed orders.
     */
    var unpaidOrders: MutableList<PayOrders> = ArrayList()
    /**
     * Blank when a held subscription is being replaced, and closeOrder then stores no order row.
     */
    var orderId = ""
    /**
     * Set by onPurchasesSuccess. While it is set, pay skips the server order, and createOrder
     * compares its first product with the chosen plan.
     */
    var currentPurchase: Purchase? = null

    open suspend fun loadData() {
        withContext(Dispatchers.IO) {
            // Clearing first keeps repeated loads from duplicating rows.
            unpaidOrders.clear()
            unpaidOrders.addAll(DbServiceImp.getInstance().getPayDb().queryUnconfirmOrders())
        }
    }

    suspend fun pay(product: ModelPremiumPayProduct) {
        // With a held subscription, the flow runs with a blank orderId and passes the held token
        // and product so that Play replaces them. A product without skuDetails launches nothing.
        if (currentPurchase != null) {
            orderId = ""

            // An existing subscription is passed on so that it gets replaced
            product.skuDetails?.let {
                // The user id comes from the UserViewModel in the app-wide store.
                launchBillingFlow(ViewModelProvider(AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[UserViewModel::class.java].getUserId(),
                    orderId,
                    it,
                    currentPurchase?.purchaseToken,
                    currentPurchase?.products?.firstOrNull())
            }
        } else {
            withContext(Dispatchers.IO) {
                createOrder(product)
            }
        }
    }

    override suspend fun onPurchasesFailed(responseCode: Int, purchaseToken: String) {
        super.onPurchasesFailed(responseCode, purchaseToken)
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)

        withContext(Dispatchers.Main) {
            getView()?.hideProgress()
        }

        // Keep the most recent purchase
        var purchase: Purchase? = currentPurchase
        // The threshold starts at 0, not at currentPurchase's time, so any purchase with a
        // positive time replaces it. For example, times 100, 300 and 200 pick the one at 300, and
        // ties keep the earlier one. An empty list keeps currentPurchase.
        var purchaseTime = 0L
        purchases.forEach {
            if (it.purchaseTime > purchaseTime) {
                purchase = it
                purchaseTime = it.purchaseTime
            }
        }
        currentPurchase = purchase

        // Only a check started with purchaseSuccess true links the purchase, using the current
        // orderId.
        if (isPurchaseSuccess) {
            purchase?.let {
                accountAuthorize(it, orderId)
            }
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Receipts left unconfirmed are re-sent on connecting, and the purchase found afterwards
        // is linked.
        queryExceptionOrder(true)
    }

    override suspend fun closeOrder(purchaseOpenResult: Int, purchaseToken: String) {
        super.closeOrder(purchaseOpenResult, purchaseToken)
        // This check runs before this close's receipt is inserted below, so that receipt is not
        // part of it, and nothing it finds is linked.
        if (purchaseOpenResult != 1) {
            queryExceptionOrder(false)
        }
        // The row is built from currentModel, which createOrder sets. It starts unconfirmed
        // (false) and keeps Play's token as receiptId, so a later check can send it.
        if (orderId.isNotBlank()) {
            withContext(Dispatchers.IO) {
                DbServiceImp.getInstance().getPayDb()
                    .insert(
                        PayOrders(
                            currentModel.id,
                            "sub",
                            PayProduct.getSkuType(currentModel.itemType),
                            currentModel.price1.toString(),
                            false,
                            title = currentModel.commodityName,
                            googleSku = currentModel.googleSku,
                            orderId =  orderId,
                            extend = currentModel.extend,
                            payId = currentModel.payId,
                            receiptId = purchaseToken,
                            receiptInfo = ""
                        )
                    )
            }
        }
    }

    /**
     * 历史漏单查询
     * */
    @Suppress("DeferredResultUnused")
    @SuppressLint("CheckResult")
    suspend fun queryExceptionOrder(purchaseSuccess: Boolean) {
        withContext(Dispatchers.IO) {
            // A set flag means a check is already running. It is set below before the request and
            // cleared in apiGpCheck's finally.
            if (PayConfig.payFlag) {
                return@withContext
            }

            val purchases = DbServiceImp.getInstance().getPayDb().queryUnconfirmOrders()
            val result = BillingClient.BillingResponseCode.OK
            if (purchases.isNullOrEmpty()) {
                return@withContext
            }
            val purchaseTokens = JSONArray()
            val params = JSONObject()
            val externalProductId = JSONArray()
            // Each order adds its token and a token-to-amount entry, where a null token keys as ""
            // so such orders share one entry. It also adds its itemId or, when itemId is null, a
            // non-empty googleSku.
            purchases.forEach {
                it.receiptId?.let { str -> purchaseTokens.put(str) }
                params.put(it.receiptId ?: "", it.amount)
                if (it.itemId != null) {
                    externalProductId.put(it.itemId)
                } else {
                    if (!it.googleSku.isNullOrEmpty() && it.googleSku != it.itemId) {
                        externalProductId.put(it.googleSku)
                    }
                }
            }

            PayConfig.payFlag = true
            // Both flags are set before the request because the onPurchasesSuccess that apiGpCheck
            // ends with reads isPurchaseSuccess.
            isPurchaseSuccess = purchaseSuccess
            isRetry = false
            apiGpCheck(
                purchaseTokens,
                params,
                AccountSettings.timeOffset,
                result,
                externalProductId
            )
        }
    }

    @SuppressLint("CheckResult")
    @Suppress("DeferredResultUnused")
    open suspend fun accountAuthorize(purchase: Purchase, orderId: String) {
        withContext(Dispatchers.Main) {
            // Shows progress, then stores an authorization row holding the first product, the
            // purchase's full JSON as receiptId and its package name as receiptInfo.
            getView()?.showProgress()
        }
        withContext(Dispatchers.IO) {
            DbServiceImp.getInstance().getPayDb().insertAuthOrders(
                PayOrders(
                    purchase.products.firstOrNull() ?: "",
                    "sub",
                    PayProduct.ITEM_TYPE_GOOGLE_PLAY,
                    null,
                    false,
                    title = null,
                    googleSku = null,
                    orderId = orderId,
                    extend = null,
                    payId = null,
                    receiptId = purchase.originalJson,
                    receiptInfo = purchase.packageName
                )
            )
        }
    }

    /** The screen, as the presenter's pieces name it (null once released). */
    val view: PremiumPayView?
        @JvmName("payView") get() = getView() as? PremiumPayView

    /** The check now under way was started on connecting: the purchase it finds is linked. */
    var isPurchaseSuccess = false

    /** The last check was not answered; the next connection sends it again. */
    var isRetry = false

    /** The plan of the order being bought, as the order store keeps it. */
    lateinit var currentModel: PayProduct

    /**
     * The server gives the order for [product] (api/new/plus/getId; isSub tells whether the plan is
     * the one already held), then the Play purchase starts under it ([PremiumPayCallback2]).
     */
    suspend fun createOrder(product: ModelPremiumPayProduct) {
        // Kept so that closeOrder can build the stored order row once Play's purchase closes.
        currentModel = PayProduct(product.id, PayProduct.ITEM_TYPE_GOOGLE_PLAY, product.price, product.name, product.id, null, null)
        APIBuilder("api/new/plus/getId").apply {
            params["id"] = product.id
            // True only when the held subscription's first product is the chosen plan. It is false
            // with no held purchase.
            params["isSub"] = currentPurchase?.products?.firstOrNull() == product.id
            params["groupIds"] = ArrayList<Long>()
            callback = PremiumPayCallback2(this@PremiumPayPresenter, product)
        }.post()
    }

    /**
     * Sends the unconfirmed orders' receipts to the server's Google Play check
     * (api/new/order/gp/check: the tokens, each token's amount, the server time, Play's result and
     * the products); once the server has them they are confirmed locally. The purchases Play holds
     * then go on as bought ones, so the newest is kept and, when [isPurchaseSuccess], linked.
     */
    suspend fun apiGpCheck(purchaseTokens: JSONArray, params: JSONObject, timeOffset: Long, result: Int, externalProductId: JSONArray) {
        // The JSON arrays are turned into lists so they can be set as request params.
        val tokens = (0 until purchaseTokens.length()).map { purchaseTokens.getString(it) }
        try {
            val answer = APIBuilder(GP_CHECK).apply {
                this.params["purchaseTokens"] = tokens
                // Each token keys its amount as a string, and a missing amount becomes "".
                this.params["amounts"] = params.keys().asSequence().associateWith { params.opt(it)?.toString() ?: "" }
                // The local clock is shifted by timeOffset so the server gets its own time.
                this.params["timestamp"] = System.currentTimeMillis() + timeOffset
                this.params["code"] = result
                this.params["productIds"] = (0 until externalProductId.length()).map { externalProductId.getString(it) }
            }.postSynchronize()
            // Only a 1000 answer confirms the sent tokens locally. Any other answer leaves them
            // unconfirmed and sets isRetry. A thrown request skips both and propagates after the
            // finally, so queryPurchases below is not reached.
            if (answer.code == 1000) {
                DbServiceImp.getInstance().getPayDb().confirm(tokens)
            } else {
                isRetry = true
            }
        } finally {
            // Clearing the flag in every case keeps a failed request from blocking later checks.
            PayConfig.payFlag = false
        }
        // Play's current purchases are then handled as bought ones, and a null result skips this.
        queryPurchases()?.let { onPurchasesSuccess(it) }
    }

    companion object {
        const val GP_CHECK = "api/new/order/gp/check"
    }
}
