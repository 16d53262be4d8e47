package com.elnonix.manga.payment.plus

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppContext
import unnamed.SubscriptionView
import unnamed.ToastUtils

/**
 * Billing presenter of the subscription (Plus) page: once Google Play is connected it finds the
 * subscription Play holds and loads the plans (api/new/plus/list). Subscribing creates an order
 * (api/new/plus/getId) and starts the Play purchase; a bought subscription is verified and linked
 * to the account (api/new/plus/subscribe), and only the server's verdict changes the plan.
 */
class SubscriptionPresenter(view: SubscriptionView) : BillingPresenter(view, BillingClient.ProductType.SUBS) {

    /** The plans' notes, one a line. */
    @JsonClass(generateAdapter = true)
    class ModelDescription(val description: List<String>? = null)

    /** The plan list (api/new/plus/list): the user's plan, the plans and their notes. */
    @JsonClass(generateAdapter = true)
    class ModelSubscriptionList(
        val user: ModelUserCoin? = null,
        val list: List<ModelProduct>? = null,
        val contents: ModelDescription? = null,
        val isSubed: Boolean? = null
    ) : APIModel()

    var purchase: Purchase? = null

    /** The order of the subscription being bought; blank when no server order was created. */
    var orderId: String = ""
    var products: List<ModelProduct> = emptyList()

    fun view(): SubscriptionView? = getView() as? SubscriptionView

    /** Connects to Google Play; the plans load once it is connected. */
    fun initBillingClient() {
        connectBillingClient()
    }

    fun onDestroy() {
        release()
    }

    override suspend fun closeOrder(code: Int, message: String) {
        super.closeOrder(code, message)
        withContext(Dispatchers.Main) { view()?.hideProgress() }
        // An empty id means no server order was created (see pay), so there is nothing to close
        // remotely.
        if (orderId.isBlank()) return
        withContext(Dispatchers.IO) {
            reportOrderStatus(orderId, 2, code, message)
        }
    }

    override suspend fun onPurchasesFailed(billingResultCode: Int, debugMessage: String) {
        super.onPurchasesFailed(billingResultCode, debugMessage)
        withContext(Dispatchers.Main) { view()?.hideProgress() }
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            view()?.showProgress()
        }
        // Keeps the purchase with the greatest purchaseTime, e.g. times 100, 300, 200 select 300.
        // An empty list keeps the previous purchase.
        var latest = purchase
        var latestTime = 0L
        for (purchase in purchases) {
            if (purchase.purchaseTime > latestTime) {
                latest = purchase
                latestTime = purchase.purchaseTime
            }
        }
        purchase = latest
        latest?.let {
            accountAuthorize(it, orderId)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Once billing connects, unfinished orders are checked with the connected flag set.
        queryExceptionOrder(true)
    }

    /**
     * The newest subscription Play holds becomes [purchase] (kept when the query fails), then the
     * plans load again. [force] tells that the caller asks anew (billing connected, the user came
     * back from Play's page, the network returned); every call queries Play.
     */
    suspend fun queryExceptionOrder(force: Boolean) {
        val purchases = withContext(Dispatchers.IO) { queryPurchases() }
        if (purchases != null) {
            var latest: Purchase? = null
            var latestTime = 0L
            for (it in purchases) {
                if (it.purchaseTime > latestTime) {
                    latest = it
                    latestTime = it.purchaseTime
                }
            }
            purchase = latest
        }
        loadProducts()
    }

    /** Loads the plans (api/new/plus/list). */
    suspend fun loadProducts() {
        APIBuilder("api/new/plus/list").apply {
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    onPlusList(result)
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        view()?.hideProgress()
                        view()?.showErrorView(code, msg, shouldCheckNetwork)
                    }
                }

                override suspend fun loginInvalid() {
                    withContext(Dispatchers.Main) {
                        view()?.hideProgress()
                        view()?.showLoginInvalid()
                    }
                }
            }
        }.post()
    }

    private suspend fun onPlusList(result: String) {
        val model = withContext(Dispatchers.Default) { GsonUtil.fromJson<ModelSubscriptionList>(result) }
        // The user's plan is stored before the empty check, so it refreshes even when no products
        // come back.
        model.user?.let {
            AppContext.viewModel(UserViewModel::class.java).apply {
                setCoinState(it.type, it.timeGoods, 0L)
                setLevel(it.plusIdentity)
            }
        }
        if (model.list.isNullOrEmpty()) {
            withContext(Dispatchers.Main) { view()?.showEmpty() }
            return
        }
        // Every description line gets a trailing newline, e.g. ["a", "b"] gives "a\nb\n".
        val description = StringBuilder()
        model.contents?.description?.forEach { description.append(it).append("\n") }
        model.user?.let {
            withContext(Dispatchers.Main) {
                view()?.showCoinInfo(it, model.isSubed ?: false, description.toString())
            }
        }
        products = querySkuDetails(model.list)
        withContext(Dispatchers.Main) {
            // Google Play sells none of the plans: the empty state shows.
            if (products.isEmpty()) {
                view()?.showEmpty()
            } else {
                view()?.showContent(products)
                view()?.showStatus(purchase)
            }
        }
    }

    /**
     * Subscribes to [item]. With a subscription already held, billing starts directly without a
     * server order; otherwise the server gives the order first (api/new/plus/getId).
     */
    suspend fun pay(item: ModelProduct) {
        val details = item.skuDetails
        if (purchase?.purchaseToken != null) {
            orderId = ""
            details?.let {
                launchBillingFlow(userId(), orderId, it, purchase?.purchaseToken, purchase?.products?.first())
            }
            return
        }
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/plus/getId").apply {
                params["id"] = item.id
                // True when the held purchase's first product is this product.
                params["isSub"] = purchase?.products?.firstOrNull() == item.id
                params["groupIds"] = ArrayList<Long>()
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        // getString throws if the response has no "id".
                        orderId = JSONObject(result).getString("id")
                        // Without store details no billing flow starts.
                        if (details == null) {
                            withContext(Dispatchers.Main) { view()?.hideProgress() }
                            return
                        }
                        launchBillingFlow(userId(), orderId, details, purchase?.purchaseToken, purchase?.products?.firstOrNull())
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.hideProgress()
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.hideProgress()
                            view()?.showLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    /**
     * Verifies [purchase] with the server and links it to this account. The account id comes from
     * the purchase's profile id, then the developer payload, then [orderId]; with none the server
     * gives one first (api/new/plus/getId with the transaction).
     */
    suspend fun accountAuthorize(purchase: Purchase, orderId: String?) {
        withContext(Dispatchers.Main) {
            view()?.showProgress()
        }
        var userId = purchase.accountIdentifiers?.obfuscatedProfileId
        if (userId.isNullOrBlank() && purchase.developerPayload.isNotBlank()) {
            userId = runCatching {
                GsonUtil.gson.fromJson(purchase.developerPayload, ModelPurchaseOrder::class.java)?.orderId
            }.getOrNull()
        }
        if (userId.isNullOrBlank()) {
            userId = orderId
        }
        val accountId = userId
        withContext(Dispatchers.IO) {
            if (accountId.isNullOrBlank()) {
                APIBuilder("api/new/plus/getId").apply {
                    params["id"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    // getId is always sent as a non-subscription request with an empty groupIds list.
                    params["isSub"] = false
                    params["groupIds"] = ArrayList<Long>()
                    callback = authorizeCallback { accountAuthorize(purchase, JSONObject(it).getString("id")) }
                }.post()
            } else {
                APIBuilder("api/new/plus/subscribe").apply {
                    params["id"] = accountId
                    params["subscriptionId"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["purchaseToken"] = purchase.purchaseToken
                    params["groupIds"] = ArrayList<Long>()
                    callback = authorizeCallback { onSubscribed(GsonUtil.fromJson<ModelPremiumSync>(it)) }
                }.post()
            }
        }
    }

    private fun authorizeCallback(onSuccess: suspend (String) -> Unit) = object : HttpRequest.ResponseListener() {
        override suspend fun success(result: String) {
            onSuccess(result)
        }

        // 授权失败 关闭loading 吐司提示
        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
            withContext(Dispatchers.Main) {
                view()?.hideProgress()
                ToastUtils.show(msg)
            }
        }

        override suspend fun loginInvalid() {
            withContext(Dispatchers.Main) {
                view()?.hideProgress()
                view()?.showLoginInvalid()
            }
        }
    }

    /**
     * 授权完成 更新 card: status 2 means the old subscription is gone, 3 that Play still holds the
     * payment, 4 an unknown failure; the card then shows the server's plan.
     */
    private suspend fun onSubscribed(result: ModelPremiumSync) {
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
            if (result.code != 1000) {
                result.msg?.let { ToastUtils.show(it) }
                return@withContext
            }
            when (result.subStatus) {
                // Status 2 clears the stored purchase, so auto-renew falls back to true.
                2 -> purchase = null
                3 -> ToastUtils.show(R.string.tips_grace_period_gone)
                4 -> ToastUtils.show(R.string.unknown_error)
            }
            AppContext.viewModel(UserViewModel::class.java).apply {
                setCoinState(result.type, result.timeGoods, 0L)
                setLevel(result.plusIdentity)
            }
            view()?.showStatus(purchase)
            view()?.updateSubscriptionInfo(result.type, purchase?.isAutoRenewing ?: true, false, result.timeGoods)
        }
    }

    private fun userId(): String = AppContext.viewModel(UserViewModel::class.java).getUserId()
}
