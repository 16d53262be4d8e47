package com.elnonix.manga.payment.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPay
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppContext
import unnamed.PremiumPayView
import unnamed.ToastUtils

/**
 * Billing presenter of the Premium subscription screens: once Google Play is connected it finds
 * the user's current subscription (the newest purchase Play holds) and loads the plans
 * (api/new/premium/v2/payList). Subscribing creates an order (api/new/plus/getId) and starts the
 * Play purchase, replacing the current subscription when there is one; a bought subscription is
 * verified and linked to the account (api/new/plus/subscribe), and only the server's verdict makes
 * the user Premium.
 */
class PremiumSubsPresenter(view: PremiumPayView) : BillingPresenter(view, BillingClient.ProductType.SUBS) {

    /** The subscription that Google Play holds for this device's account, if any. */
    var purchase: Purchase? = null

    /** The order of the subscription being bought ("" when none was created). */
    var orderId: String = ""

    /** The plans that Google Play sells, with their store details. */
    var products: List<ModelPremiumPayProduct> = emptyList()

    /** The plan being bought. */
    var buyingProduct: ModelPremiumPayProduct? = null

    /** The screen is in front; purchase results are acted on only then. */
    var isActive: Boolean = true

    fun view(): PremiumPayView? = getView() as? PremiumPayView

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        refresh(false)
    }

    /**
     * Looks up the subscription Play holds, then loads the plans; with [authorize] a subscription
     * found is verified with the server too (after the user returned from Play's own page).
     */
    suspend fun refresh(authorize: Boolean) {
        queryExceptionOrder(authorize)
        loadData()
    }

    /** Loads the plans again (a retry after a failure). */
    suspend fun reload() {
        loadData()
    }

    /** The newest subscription that Google Play holds becomes [purchase]; null when the query fails. */
    suspend fun queryExceptionOrder(authorize: Boolean) {
        val purchases = withContext(Dispatchers.IO) { queryPurchases() } ?: return
        // Keep the most recent purchase; on equal times the earlier list entry wins.
        var latest: Purchase? = null
        var latestTime = 0L
        for (it in purchases) {
            if (it.purchaseTime > latestTime) {
                latest = it
                latestTime = it.purchaseTime
            }
        }
        purchase = latest
        if (authorize) {
            latest?.let { authorize(it, null) }
        }
    }

    suspend fun loadData() {
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/premium/v2/payList").apply {
                // An empty subscriptionId is sent when no subscription is known.
                params["subscriptionId"] = purchase?.products?.firstOrNull() ?: ""
                params["isDiscountgift"] = true
                params["isPremiumBookCfg"] = true
                params["groupIds"] = arrayListOf(BaseApp.get().variation.toString())
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        onPayList(result)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.showError(code, msg, shouldCheckNetwork)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.dismissAllLoading()
                            view()?.showLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    private suspend fun onPayList(result: String) {
        // Parsing runs on Default so large responses stay off the main thread.
        val model = withContext(Dispatchers.Default) { GsonUtil.fromJson<ModelPremiumPay>(result) }
        // User data is optional; when it is absent, the membership shown is left unchanged.
        model.user?.let {
            AppContext.viewModel(UserViewModel::class.java).apply {
                setCoinState(it.type, it.timeGoods, 0L)
                setLevel(it.plusIdentity)
            }
            withContext(Dispatchers.Main) {
                view()?.showUserInfo(it, model.isSubed, model.rights)
            }
        }
        withContext(Dispatchers.Main) {
            view()?.showMainPopup(model.discountgift)
        }
        // An empty list shows the empty state and skips the store query.
        if (model.list.isEmpty()) {
            withContext(Dispatchers.Main) {
                view()?.showEmpty()
            }
            return
        }
        products = querySkuDetails(model.list)
        withContext(Dispatchers.Main) {
            if (products.isEmpty()) view()?.showEmpty() else view()?.onProductsLoaded(products)
        }
    }

    /**
     * Subscribes to [product]: the server gives the order (api/new/plus/getId; isSub tells it
     * whether the product is the one already held), then the Play purchase starts, replacing the
     * current subscription when there is one.
     */
    suspend fun subscribe(product: ModelPremiumPayProduct) {
        buyingProduct = product
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/plus/getId").apply {
                params["id"] = product.id
                params["isSub"] = purchase?.products?.firstOrNull() == product.id
                params["groupIds"] = ArrayList<Long>()
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        // The order id is stored even when no billing flow follows.
                        orderId = JSONObject(result).getString("id")
                        val details = product.skuDetails
                        if (details == null) {
                            withContext(Dispatchers.Main) { view()?.dismissAllLoading() }
                            return
                        }
                        launchBillingFlow(
                            AppContext.viewModel(UserViewModel::class.java).getUserId(),
                            orderId,
                            details,
                            purchase?.purchaseToken,
                            purchase?.products?.firstOrNull()
                        )
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.dismissAllLoading()
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.dismissAllLoading()
                            view()?.showLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
        }
        // Keep the most recent purchase. With an empty list, the old one is kept.
        var latest: Purchase? = purchase
        var latestTime = 0L
        purchases.forEach {
            if (it.purchaseTime > latestTime) {
                latest = it
                latestTime = it.purchaseTime
            }
        }
        purchase = latest
        // A subscription bought while the screen is away is linked the next time it connects.
        if (isActive) {
            latest?.let { authorize(it, orderId) }
        }
    }

    override suspend fun onPurchasesFailed(billingResultCode: Int, debugMessage: String) {
        super.onPurchasesFailed(billingResultCode, debugMessage)
        withContext(Dispatchers.Main) {
            view()?.dismissAllLoading()
        }
    }

    override suspend fun closeOrder(code: Int, message: String) {
        super.closeOrder(code, message)
        withContext(Dispatchers.Main) {
            view()?.dismissAllLoading()
        }
        // A blank orderId means no server order exists, so nothing is reported.
        if (orderId.isBlank()) return
        withContext(Dispatchers.IO) {
            reportOrderStatus(orderId, 2, code, message)
        }
    }

    /**
     * Verifies [purchase] with the server and links it to the account. The order comes from the
     * purchase's profile id, then an old developer payload, then [id]; without one the server
     * first gives one (api/new/plus/getId with the transaction).
     */
    suspend fun authorize(purchase: Purchase, id: String?) {
        withContext(Dispatchers.Main) {
            view()?.showLoading()
        }
        var accountId = purchase.accountIdentifiers?.obfuscatedProfileId
        if (accountId.isNullOrBlank() && purchase.developerPayload.isNotBlank()) {
            accountId = runCatching {
                GsonUtil.gson.fromJson(purchase.developerPayload, ModelPurchaseOrder::class.java)?.orderId
            }.getOrNull()
        }
        if (accountId.isNullOrBlank()) {
            accountId = id
        }
        val verifiedId = accountId
        withContext(Dispatchers.IO) {
            if (verifiedId.isNullOrBlank()) {
                // With no order id, getId is called instead, keyed by product rather than order.
                APIBuilder("api/new/plus/getId").apply {
                    params["id"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["isSub"] = false
                    params["groupIds"] = ArrayList<Long>()
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun success(result: String) {
                            authorize(purchase, JSONObject(result).getString("id"))
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            onAuthorizeFailure(msg)
                        }

                        override suspend fun loginInvalid() {
                            withContext(Dispatchers.Main) {
                                view()?.dismissAllLoading()
                                view()?.showLoginInvalid()
                            }
                        }
                    }
                }.post()
            } else {
                APIBuilder("api/new/plus/subscribe").apply {
                    params["id"] = verifiedId
                    // Only the first product is sent.
                    params["subscriptionId"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["purchaseToken"] = purchase.purchaseToken
                    params["groupIds"] = ArrayList<Long>()
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun success(result: String) {
                            onSubscribed(purchase, GsonUtil.fromJson<ModelPremiumSync>(result))
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            onAuthorizeFailure(msg)
                        }

                        override suspend fun loginInvalid() {
                            withContext(Dispatchers.Main) {
                                view()?.dismissAllLoading()
                                view()?.showLoginInvalid()
                            }
                        }
                    }
                }.post()
            }
        }
    }

    /**
     * The server's verdict on a subscription: status 2 means the old subscription is gone and the
     * plan is bought anew, 3 that Play still holds the payment, 4 an unknown failure, 5 that the
     * payment method could not pay; any other status made the user Premium.
     */
    private suspend fun onSubscribed(purchase: Purchase, result: ModelPremiumSync) {
        withContext(Dispatchers.Main) {
            val view = view()
            view?.hideLoading()
            if (result.code != 1000) {
                view?.dismissAllLoading()
                result.msg?.let { ToastUtils.show(it) }
                return@withContext
            }
            when (result.subStatus) {
                2 -> {
                    this@PremiumSubsPresenter.purchase = null
                    view?.resubscribe(purchase)
                }
                3 -> view?.showGracePeriodDialog()
                4 -> {
                    view?.dismissAllLoading()
                    ToastUtils.show(R.string.unknown_error)
                }
                5 -> view?.showInsufficientBalance()
                else -> {
                    AppContext.viewModel(UserViewModel::class.java).apply {
                        setCoinState(result.type, result.timeGoods, 0L)
                        setLevel(result.plusIdentity)
                    }
                    view?.subscriptionSuccess(result.giftBag, result.userOrderInfo?.currency ?: buyingProduct?.price ?: 0f)
                }
            }
        }
    }

    private suspend fun onAuthorizeFailure(msg: String) {
        withContext(Dispatchers.Main) {
            view()?.dismissAllLoading()
            ToastUtils.show(msg)
        }
    }
}
