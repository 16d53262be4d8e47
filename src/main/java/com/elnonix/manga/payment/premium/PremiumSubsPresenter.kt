package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PremiumPayView

/**
 * Billing presenter of the Premium subscription screens (on [PremiumPayPresenter], which keeps the
 * orders left unconfirmed and re-checks them on connecting): once Google Play is connected it finds
 * the user's current subscription (the newest purchase Play holds) and loads the plans
 * (api/new/premium/v2/payList). Subscribing creates an order (api/new/plus/getId) and starts the
 * Play purchase, replacing the current subscription when there is one; a bought subscription is
 * verified and linked to the account (api/new/plus/subscribe), and only the server's verdict makes
 * the user Premium.
 */
class PremiumSubsPresenter(view: PremiumPayView) : PremiumPayPresenter(view) {

    /** The subscription that Google Play holds for this device's account, if any. */
    var purchase: Purchase?
        get() = currentPurchase
        set(value) {
            currentPurchase = value
        }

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
        queryPurchase(authorize)
        loadData()
    }

    /** Loads the plans again (a retry after a failure). */
    suspend fun reload() {
        loadData()
    }

    /** The newest subscription that Google Play holds becomes [purchase]; null when the query fails. */
    suspend fun queryPurchase(authorize: Boolean) {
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

    override suspend fun loadData() {
        super.loadData()
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/premium/v2/payList").apply {
                // An empty subscriptionId is sent when no subscription is known.
                params["subscriptionId"] = purchase?.products?.firstOrNull() ?: ""
                params["isDiscountgift"] = true
                params["isPremiumBookCfg"] = true
                params["groupIds"] = arrayListOf(BaseApp.get().variation.toString())
                callback = PremiumLoadDataCallback(this@PremiumSubsPresenter)
            }.post()
        }
    }

    /**
     * Subscribes to [product]: with a subscription held the Play purchase replaces it at once;
     * otherwise the server gives the order first ([createOrder]).
     */
    suspend fun subscribe(product: ModelPremiumPayProduct) {
        buyingProduct = product
        pay(product)
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        // A subscription bought while the screen is away is linked the next time it connects.
        if (isActive && !isPurchaseSuccess) {
            currentPurchase?.let { accountAuthorize(it, orderId) }
        }
    }

    /** The purchase is kept in the order store ([PremiumPayPresenter]), then linked with the server. */
    override suspend fun accountAuthorize(purchase: Purchase, orderId: String) {
        super.accountAuthorize(purchase, orderId)
        // The linking shows its own loading until the server's verdict hides it.
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
        }
        authorize(purchase, orderId)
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
     * Verifies [purchase] with the server and links it to the account ([authorizePurchase]; the
     * server's verdict reaches [PremiumPayAuthCallback], then [AuthorizeSuccessAction]).
     */
    suspend fun authorize(purchase: Purchase, id: String?) {
        withContext(Dispatchers.Main) {
            AuthorizeLoadingAction(this@PremiumSubsPresenter).run()
        }
        withContext(Dispatchers.IO) {
            authorizePurchase(purchase, id)
        }
    }
}
