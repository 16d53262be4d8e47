/*
 * Runs a subscription ("subs") purchase screen on Google Play billing and checks owned purchases
 * against the backend before it shows products. When the billing service connects,
 * queryExceptionOrder(true) reads owned purchases, keeps the newest in lastPurchase, asks the
 * server about it, and only then calls loadData, whose callback fills the view. pay either starts
 * a billing flow that passes lastPurchase's token and product id, or starts a fresh payment.
 * Purchase results go through onPurchasesSuccess to accountAuthorize, and closeOrder reports order
 * status. Network work runs on Dispatchers.IO, and view updates switch to Dispatchers.Main.
 */
package com.elnonix.manga.payment.premium.pay3

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import unnamed.AppContext
import unnamed.PremiumPayView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumBookCfg
import com.elnonix.manga.model.pay.ModelPremiumPayGiftBag
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.CancellationException
import com.elnonix.manga.libbase.http.HttpRequest
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.model.pay.ModelPremiumSync
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.ToastUtils

class PremiumPayPresenter3(
    view: PremiumPayView
) : GPInAppBillingPresenter(view, "subs") {
    /**
     * Declared as a val, so it is true for the presenter's whole life.
     */
    val ready: Boolean = true
    /**
     * Set by onPurchasesSuccess and queryExceptionOrder. It decides which branch pay takes and
     * supplies subscriptionId to loadData.
     */
    var lastPurchase: Purchase? = null
    var bookCfg: ModelPremiumBookCfg? = null
    /**
     * Empty by default. closeOrder sends no status report while it is blank, and pay clears it
     * before it launches a billing flow.
     */
    var orderId: String = ""

    /** The screen is in front; a purchase result is linked only then. */
    var isForeground: Boolean = true

    /**
     * This is null when the view is missing or is not a PremiumPayView, so every baseView?. call
     * then does nothing.
     */
    val baseView: PremiumPayView? get() = getView() as? PremiumPayView

    /**
     * Any code other than 1 re-runs the purchase check with init=false, so a purchase that is
     * still owned can be authorized. The status report is then posted only when an orderId exists.
     */
    override suspend fun closeOrder(code: Int, msg: String) {
        super.closeOrder(code, msg)
        if (code != 1) {
            queryExceptionOrder(false)
        }
        if (orderId.isBlank()) return

        withContext(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            val params = builder.params
            params["id"] = orderId
            // type and orderType are fixed for this endpoint, and only id, code and msg vary per
            // call.
            params["type"] = 0
            params["orderType"] = 2
            params["code"] = code
            msg.let { params["msg"] = it }
            builder.post()
        }
    }

    override suspend fun onPurchasesSuccess(list: List<Purchase>) {
        super.onPurchasesSuccess(list)
        withContext(Dispatchers.Main) {
            OnPurchasesSuccessAction(this@PremiumPayPresenter3).run()
        }
        // keep the most recent purchase, falling back to the current one
        var latest = lastPurchase
        // The search starts at 0, so any purchase with a positive time replaces lastPurchase. An
        // empty list keeps the previous value. With times 100 and 250, the purchase at 250 is
        // kept.
        var latestTime = 0L
        for (purchase in list) {
            if (purchase.purchaseTime > latestTime) {
                latest = purchase
                latestTime = purchase.purchaseTime
            }
        }
        lastPurchase = latest
        // While the screen is in the background, the purchase is only stored and is not
        // authorized.
        if (isForeground && latest != null) {
            accountAuthorize(latest, orderId)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // Connecting runs the startup check, which ends in loadData unless the server reports
        // isPlus or returns an error.
        queryExceptionOrder(true)
    }

    /**
     * With init=true it decides whether to load the product list. With init=false, for example
     * after a failed order, it tries to authorize an owned purchase or ends the query on the view.
     */
    suspend fun queryExceptionOrder(init: Boolean) {
        withContext(Dispatchers.IO) {
            val list = queryPurchases()
            // When no purchases are owned, the startup path loads products directly and the later
            // path only closes the query UI.
            if (list.isNullOrEmpty()) {
                if (init) {
                    loadData()
                } else {
                    withContext(Dispatchers.Main) {
                        finishExceptionQuery()
                    }
                }
                return@withContext
            }

            // the most recent purchase wins
            var latest: Purchase? = null
            // latest starts as null, so if every purchaseTime is 0, nothing is chosen and
            // lastPurchase is cleared.
            var latestTime = 0L
            for (purchase in list) {
                if (purchase.purchaseTime > latestTime) {
                    latest = purchase
                    latestTime = purchase.purchaseTime
                }
            }
            lastPurchase = latest

            // The later path authorizes with a null id, which accountAuthorize turns into an empty
            // string.
            if (!init) {
                if (latest != null) {
                    accountAuthorize(latest, null)
                } else {
                    withContext(Dispatchers.Main) {
                        QueryExceptionOrderAction(this@PremiumPayPresenter3).run()
                    }
                }
            } else {
                if (latest == null) {
                    loadData()
                    return@withContext
                }

                val builder = APIBuilder("api/new/premium/check/goods")
                latest.products[0]?.let { builder.params["subscriptionId"] = it }
                // The synchronous post keeps this check in order before loadData. Any code other
                // than 1000 is shown to the user, and products are not loaded.
                val model = builder.postSynchronize()
                if (model.code != 1000) {
                    withContext(Dispatchers.Main) {
                        showCheckResult(model)
                    }
                    return@withContext
                }
                try {
                    // msg must be a JSON object with a boolean isPlus. A null msg becomes "",
                    // which JSONObject rejects, and that error is caught below.
                    val isPlus = JSONObject(model.msg ?: "").getBoolean("isPlus")
                    if (isPlus) {
                        withContext(Dispatchers.Main) {
                            resetExceptionView()
                        }
                        return@withContext
                    }
                } catch (t: Throwable) {
                    // Cancellation is rethrown so the coroutine still stops. Any other error is
                    // logged, shown, and products are not loaded.
                    if (t !is CancellationException) {
                        t.printStackTrace()
                    } else {
                        throw t
                    }
                    withContext(Dispatchers.Main) {
                        showExceptionError(t)
                    }
                    return@withContext
                }

                // This point is reached only when isPlus is false.
                loadData()
            }
        }
    }

    /**
     * The loading indicator is shown on Main before the request runs on IO. A null id is sent as
     * "".
     */
    suspend fun accountAuthorize(purchase: Purchase, id: String?) {
        withContext(Dispatchers.Main) {
            baseView?.showLoading()
        }

        withContext(Dispatchers.IO) {
            accountAuthorizeRequest(purchase, id ?: "")
        }
    }

    /**
     * The post is asynchronous, and LoadDataCallback receives the result. subscriptionId is ""
     * when there is no lastPurchase.
     */
    suspend fun loadData() {
        withContext(Dispatchers.IO) {
            val list = ArrayList<String>()
            val app = BaseApp.getInstance()
            // groupIds holds a single entry, the app's variation as a string.
            list.add(app.variation.toString())
            val builder = APIBuilder("api/new/premium/v2/payList")
            val params = builder.params
            params["subscriptionId"] = lastPurchase?.products?.get(0) ?: ""
            params["isDiscountgift"] = true
            params["isPremiumBookCfg"] = true
            params["groupIds"] = list
            builder.listener = LoadDataCallback(this@PremiumPayPresenter3)
            builder.post()
        }
    }

    /**
     * With an owned purchase, it launches a billing flow with the user id, the cleared orderId,
     * the product's skuDetails, and the old token and product. If skuDetails is null, nothing
     * happens and it still returns. Without an owned purchase, startPayment runs on IO.
     */
    suspend fun pay(product: ModelPremiumPayProduct) {
        if (lastPurchase != null) {
            orderId = ""
            product.skuDetails?.let { card ->
                launchBillingFlow(
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                    ).get(UserViewModel::class.java).getUserId(),
                    orderId,
                    card,
                    lastPurchase?.purchaseToken,
                    lastPurchase?.products?.firstOrNull()
                )
            }
            return
        }
        withContext(Dispatchers.IO) {
            startPayment(product)
        }
    }

    private suspend fun showFailure(msg: String) = withContext(Dispatchers.Main) {
        baseView?.dismissAllLoading()
        ToastUtils.show(msg)
    }

    /**
     * Does the same as showFailure, but other classes in the module can call it.
     */
    internal suspend fun showFailureAfterSync(msg: String) = withContext(Dispatchers.Main) {
        baseView?.dismissAllLoading()
        ToastUtils.show(msg)
    }

    internal suspend fun showLoginInvalidAfterSync() = withContext(Dispatchers.Main) {
        baseView?.dismissAllLoading()
        baseView?.showLoginInvalid()
    }

    /**
     * Subclassing TypeToken records ModelPremiumSync in the generic superclass, and parseSync
     * reads it from there.
     */
    private class SyncTypeToken : TypeToken<ModelPremiumSync>()

    // Reads the model type from the token, falling back to ModelPremiumSync
    internal fun parseSync(json: String): ModelPremiumSync {
        /**
         * The superclass is TypeToken<ModelPremiumSync>, so its first type argument is
         * ModelPremiumSync. The class literal is used only when no parameterized type is found.
         */
        val type = SyncTypeToken::class.java.genericSuperclass
            .let { (it as? ParameterizedType)?.actualTypeArguments?.firstOrNull() }
            ?: ModelPremiumSync::class.java as Type
        /**
         * The non-null assertion throws if the adapter returns null for the given json.
         */
        return GsonUtil.getGson().adapter<ModelPremiumSync>(type).fromJson(json)!!
    }

    /**
     * This is the response listener for an authorization request made with the given purchase.
     */
    internal inner class AccountAuthorizeCallback2(
        private val purchase: Purchase
    ) : HttpRequest.ResponseListener() {

        /**
         * Hides the loading indicators and shows the server message as a toast.
         */
        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
            showFailure(msg)
        }

        override suspend fun loginInvalid() {
            super.loginInvalid()
            withContext(Dispatchers.Main) {
                baseView?.dismissAllLoading()
                baseView?.showLoginInvalid()
            }
        }

        /**
         * On success it reads "id" from the response and authorizes the same purchase again with
         * it. getString throws if the field is missing.
         */
        override suspend fun success(json: String) {
            val sub = JSONObject(json)
            val subsToken: String = sub.getString("id")
            accountAuthorize(purchase, subsToken)
        }
    }

    companion object {
        @JvmStatic
        fun buildGiftBags(product: ModelPremiumPayProduct?): ArrayList<ModelPremiumPayGiftBag> {
            return ArrayList<ModelPremiumPayGiftBag>().apply {
                product?.giftBag
                    ?.firstOrNull { it.type == 3 }
                    ?.copy()
                    ?.let { dp ->
                        add(dp.apply {
                            showType = 1
                            // The string resource is chosen by product.type 1, 2 or 3. Any other
                            // type gets an empty description.
                            description = when (product.type) {
                                1 -> {
                                    AppContext.get().getString(
                                        R.string.premium_auto_week_des
                                    )
                                }
                                2 -> {
                                    AppContext.get().getString(
                                        R.string.premium_auto_year_des
                                    )
                                }
                                3 -> {
                                    AppContext.get().getString(
                                        R.string.premium_auto_month_des
                                    )
                                }
                                else -> {
                                    ""
                                }
                            }
                        })
                    }
                product?.firstGiftBag
                    ?.firstOrNull { it.type == 3 }
                    ?.copy()
                    ?.let { dp ->
                        add(dp.apply {
                            showType = 3
                            // goods is passed through toInt() before it is formatted into the
                            // description.
                            description = AppContext.get().getString(R.string.premium_auto_monthly_des, goods.toInt())
                            // Multipliers are 1→4, 2→52, 3→12, and any other type →4. With goods 5
                            // and type 2, totalAmount is 260.
                            totalAmount = goods * when (product.type) {
                                1 -> {
                                    4
                                }
                                2 -> {
                                    52
                                }
                                3 -> {
                                    12
                                }
                                else -> {
                                    4
                                }
                            }
                        })
                    }
                product?.extraGiftBag?.firstOrNull {
                    it.category == 2 &&
                            it.type == 6
                }?.copy()?.let { cardBag ->
                    add(cardBag.apply {
                        // Gift-card entries are the only ones given showType 2.
                        showType = 2
                        description = AppContext.get().getString(R.string.premium_auto_gift_card_des)
                    })
                }
                // Gets the same showType and descriptions as the giftBag type 3 entry, and is
                // added last.
                product?.giftBag?.firstOrNull { it.type == 4 }
                    ?.copy()
                    ?.let { dp ->
                        add(dp.apply {
                            showType = 1
                            description = when (product.type) {
                                1 -> {
                                    AppContext.get().getString(R.string.premium_auto_week_des)
                                }
                                2 -> {
                                    AppContext.get().getString(R.string.premium_auto_year_des)
                                }
                                3 -> {
                                    AppContext.get().getString(R.string.premium_auto_month_des)
                                }
                                else -> {
                                    ""
                                }
                            }
                        })
                    }
            }
        }
    }
}
