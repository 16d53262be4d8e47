package com.elnonix.manga.payment.premium.pay3

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppGlobal
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumBookCfg
import com.elnonix.manga.payment.premium.model.ModelPremiumPayGiftBag
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.CancellationException

class PremiumPayPresenter3(
    view: PremiumPayView
) : GPInAppBillingPresenter<PremiumPayView>(view, "subs") {
    override val ready: Boolean = true
    var lastPurchase: Purchase? = null
    var bookCfg: ModelPremiumBookCfg? = null
    var orderId: String = ""

    override suspend fun closeOrder(code: Int, msg: String?) {
        super.closeOrder(code, msg)
        // Any code other than 1 triggers a non-init recheck of stored purchases, so a purchase
        // that still exists is authorized again.
        if (code != 1) {
            queryExceptionOrder(false)
        }
        // An empty orderId means there is nothing to report, so the status request is skipped.
        // pay() clears orderId before launching over an existing purchase, so that flow never
        // reports here.
        if (orderId.isBlank()) return

        withContext(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            val params = builder.params
            params["id"] = orderId
            params["type"] = 0
            params["orderType"] = 2
            params["code"] = code
            msg?.let { params["msg"] = it }
            builder.request()
        }
    }

    override suspend fun onPurchasesSuccess(list: MutableList<Purchase>) {
        super.onPurchasesSuccess(list)
        // The UI block is shown before the newest purchase is picked and authorized.
        withContext(Dispatchers.Main) {
            onPurchasesSuccessBlock()
        }
        // keep the most recent purchase, falling back to the current one
        var latest = lastPurchase
        // Because the search starts at 0, any purchase with a positive time replaces lastPurchase.
        // The old value survives only when the list is empty or every time is 0.
        var latestTime = 0L
        for (purchase in list) {
            if (purchase.purchaseTime > latestTime) {
                latest = purchase
                latestTime = purchase.purchaseTime
            }
        }
        lastPurchase = latest
        // Authorization runs only while a purchase flow is active, and it uses that flow's
        // orderId.
        if (isPaying && latest != null) {
            accountAuthorize(latest, orderId)
        }
    }

    override suspend fun onOrderStatus(code: Int, msg: String?) {
        super.onOrderStatus(code, msg)
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        queryExceptionOrder(true)
    }

    suspend fun queryExceptionOrder(init: Boolean) {
        withContext(Dispatchers.IO) {
            val list = queryPurchases()
            if (list.isNullOrEmpty()) {
                if (init) {
                    loadData()
                } else {
                    withContext(Dispatchers.Main) {
                        queryExceptionOrderEmpty()
                    }
                }
                return@withContext
            }

            // the most recent purchase wins
            var latest: Purchase? = null
            var latestTime = 0L
            for (purchase in list) {
                if (purchase.purchaseTime > latestTime) {
                    latest = purchase
                    latestTime = purchase.purchaseTime
                }
            }
            lastPurchase = latest

            // The non-init path, reached after a failed close, authorizes the newest stored
            // purchase with no order id. The init path runs the goods check first.
            if (!init) {
                if (latest != null) {
                    accountAuthorize(latest, null)
                } else {
                    withContext(Dispatchers.Main) {
                        queryExceptionOrderTail()
                    }
                }
            } else {
                if (latest == null) {
                    loadData()
                    return@withContext
                }

                val builder = APIBuilder("api/new/premium/check/goods")
                // Only the first product id of the purchase is sent.
                latest.products[0]?.let { builder.params["subscriptionId"] = it }
                val model = builder.requestModel()
                if (model.code != 1000) {
                    withContext(Dispatchers.Main) {
                        queryExceptionOrderError(model)
                    }
                    return@withContext
                }
                // A missing or non-JSON body, or a body without an isPlus key, throws here. That
                // ends in queryExceptionOrderFailed instead of loading the pay list.
                try {
                    val isPlus = JSONObject(model.data ?: "").getBoolean("isPlus")
                    if (isPlus) {
                        withContext(Dispatchers.Main) {
                            queryExceptionOrderPlus()
                        }
                        return@withContext
                    }
                } catch (t: Throwable) {
                    // Cancellation is rethrown so the coroutine still cancels. Other errors are
                    // logged and reported to the view.
                    if (t !is CancellationException) {
                        t.printStackTrace()
                    } else {
                        throw t
                    }
                    withContext(Dispatchers.Main) {
                        queryExceptionOrderFailed(t)
                    }
                    return@withContext
                }

                // Reached only when isPlus is false, so the pay list loads as normal.
                loadData()
            }
        }
    }

    suspend fun accountAuthorize(purchase: Purchase, id: String?) {
        withContext(Dispatchers.Main) {
            accountAuthorizeBlock()
        }

        withContext(Dispatchers.IO) {
            accountAuthorizeRequest(purchase, id)
        }
    }

    suspend fun loadData() {
        withContext(Dispatchers.IO) {
            val list = ArrayList<String>()
            val app = BaseApp.getInstance()
            list.add(app.getGroupId().toString())
            list.add(app.getSubGroupId().toString())
            val builder = APIBuilder("api/new/premium/v2/payList")
            val params = builder.params
            // An empty subscriptionId is sent when no purchase is known.
            params["subscriptionId"] = lastPurchase?.products?.get(0) ?: ""
            params["isDiscountgift"] = true
            params["isPremiumBookCfg"] = true
            params["groupIds"] = list
            builder.listener = loadDataCallback()
            builder.request()
        }
    }

    suspend fun pay(product: ModelPremiumPayProduct) {
        // With an existing purchase, its token and first product id are passed to launchPurchase.
        // Without one, payFallback runs on IO instead.
        if (lastPurchase != null) {
            orderId = ""
            product.productDetails?.let { card ->
                launchPurchase(
                    ViewModelProvider(
                        AppGlobal.viewModelStore,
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
            payFallback(product)
        }
    }

    companion object {
        @JvmStatic
        fun buildGiftBags(product: ModelPremiumPayProduct?): ArrayList<ModelPremiumPayGiftBag> {
            return ArrayList<ModelPremiumPayGiftBag>().apply {
                product?.premiumGifts
                    ?.firstOrNull { it.type == 3 }
                    ?.copy()
                    ?.let { dp ->
                        add(dp.apply {
                            showType = 1
                            // Unknown product types get an empty description.
                            description = when (product.type) {
                                1 -> {
                                    AppGlobal.getAppContext().getString(
                                        R.string.premium_auto_week_des
                                    )
                                }
                                2 -> {
                                    AppGlobal.getAppContext().getString(
                                        R.string.premium_auto_year_des
                                    )
                                }
                                3 -> {
                                    AppGlobal.getAppContext().getString(
                                        R.string.premium_auto_month_des
                                    )
                                }
                                else -> {
                                    ""
                                }
                            }
                        })
                    }
                product?.bonusGifts
                    ?.firstOrNull { it.type == 3 }
                    ?.copy()
                    ?.let { dp ->
                        add(dp.apply {
                            showType = 3
                            description = AppGlobal.getAppContext().getString(R.string.premium_auto_monthly_des, amount.toInt())
                            // totalAmount scales amount by a per-type multiplier: type 1 gives 4,
                            // 2 gives 52, 3 gives 12, and any other type gives 4. With amount 5
                            // and type 2, totalAmount is 260.
                            totalAmount = amount * when (product.type) {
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
                product?.cardGifts?.firstOrNull {
                    it.category == 2 &&
                            it.type == 6
                }?.copy()?.let { cardBag ->
                    add(cardBag.apply {
                        showType = 2
                        description = AppGlobal.getAppContext().getString(R.string.premium_auto_gift_card_des)
                    })
                }
                product?.premiumGifts?.firstOrNull { it.type == 4 }
                    ?.copy()
                    ?.let { dp ->
                        add(dp.apply {
                            showType = 1
                            description = when (product.type) {
                                1 -> {
                                    AppGlobal.getAppContext().getString(R.string.premium_auto_week_des)
                                }
                                2 -> {
                                    AppGlobal.getAppContext().getString(R.string.premium_auto_year_des)
                                }
                                3 -> {
                                    AppGlobal.getAppContext().getString(R.string.premium_auto_month_des)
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
