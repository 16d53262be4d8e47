/*
 * Sells the discount's recharge options as Google Play in-app products and verifies each purchase
 * with the server. Options come from JSON cached in AppConstants. querySkuDetails turns them into
 * store-backed entries in optionList, and startPay buys one of those. A successful purchase, or
 * one that Play still holds, goes through syncOrder, which asks the server for a verdict and
 * consumes the purchase when the server accepts it. Work runs on IO in the view's activity, and
 * every view call switches to Main first. The shared state is optionList, goodsId and orderId.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.AppContext
import unnamed.BaseModel
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * queryOnConnect picks what onServiceConnected loads: only the first cached option when true, or
 * all of the cached options when false.
 */
class RechargeDiscountPresenterA(
    view: RechargeDiscountView,
    val queryOnConnect: Boolean
) : BillingPresenter(view, BillingClient.ProductType.INAPP) {
    companion object {
        const val DEFAULT_TYPE = 0

        // The discount's options as the app stored them (the first, the second, and the Premium
        // page's own option).
        fun getCachedOptionFirst(): ModelOption? {
            return try {
                // Any exception from parsing gives null, so callers simply skip that option.
                JsonHelper.fromJson<ModelOption>(AppConstants.discountOptionA)
            } catch (e: Exception) {
                return null
            }
        }

        fun getCachedOptionSecond(): ModelOption? {
            return try {
                return JsonHelper.fromJson<ModelOption>(AppConstants.discountOptionB)
            } catch (e: Exception) {
                return null
            }
        }

        fun getCachedOptionThird(): ModelOption? {
            return try {
                JsonHelper.fromJson<ModelOption>(AppConstants.optionJson)
            } catch (e: Exception) {
                return null
            }
        }

        /** Type 1 and any type above 1000 are Premium offers; the others sell gems. */
        private fun ModelOption.isPremium() = type == 1 || type > 1000
    }

    /**
     * Holds the store-queried options. It is replaced only when a query had input, and pay buys
     * the entry at index 0.
     */
    val optionList = arrayListOf<ModelOption>()
    var goodsId = ""
    /**
     * Read by closeOrder, which reports only when it is non-blank, and passed to syncOrder as the
     * last fallback order id.
     */
    var orderId = ""
    var counter = 0

    /** The page is in front: purchase results are acted on only then (synced on the next connect otherwise). */
    var isActive: Boolean
        get() = loggingEnabled
        set(value) {
            loggingEnabled = value
        }

    fun view(): RechargeDiscountView? = getView() as? RechargeDiscountView

    private fun launch(block: suspend () -> Unit) {
        // If the view or its activity is gone, the block never runs and nothing reports that.
        view()?.getActivity()?.launch(Dispatchers.IO) { block() }
    }

    override suspend fun closeOrder(code: Int, message: String) {
        super.closeOrder(code, message)
        // The spinners are hidden before the report, so the UI does not wait on the network.
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
            view()?.hideLoading()
        }
        if (orderId.isBlank()) {
            return
        }
        withContext(Dispatchers.IO) {
            // Reports this order to reportOrderStatus with 0 and the billing code and message.
            reportOrderStatus(orderId, 0, code, message)
        }
    }

    override suspend fun onPurchasesFailed(billingResultCode: Int, debugMessage: String) {
        super.onPurchasesFailed(billingResultCode, debugMessage)
        if (!isActive) {
            return
        }
        withContext(Dispatchers.Main) {
            view()?.hideLoading()
            // The view gets true only for ITEM_ALREADY_OWNED, so it can handle an owned item apart
            // from other failures.
            view()?.onPurchaseFailed(billingResultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        }
    }

    override suspend fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        if (!isActive) {
            return
        }
        withContext(Dispatchers.Main) {
            view()?.hideProgress()
            // Each purchase is announced by its first product id.
            purchases.forEach { view()?.onPurchaseSuccess(it.products[0]) }
        }
        purchases.forEach {
            // isCache is false here, so syncOrder shows loading. The current orderId is the
            // fallback id.
            syncOrder(it, false, orderId)
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        if (!queryOnConnect) {
            // With false, all three cached options are queried, Premium ones included.
            loadData(false)
        } else {
            val skuList = arrayListOf<ModelOption>()
            getCachedOptionFirst()?.let { option ->
                // type 4 options are sold through the store and are resolved in pay()
                if (option.num != 4) {
                    skuList.add(option)
                }
            }
            if (skuList.isNotEmpty()) {
                val details = querySkuDetails(skuList)
                optionList.clear()
                optionList.addAll(details)
            }
        }
        // Runs on every connect, whatever branch was taken. init = true makes each sync skip the
        // loading view.
        queryExceptionOrder(true)
    }

    suspend fun loadData(isOnlyProducts: Boolean) {
        val skuList = arrayListOf<ModelOption>()
        getCachedOptionFirst()?.let { skuList.add(it) }
        getCachedOptionSecond()?.let { skuList.add(it) }
        getCachedOptionThird()?.let { skuList.add(it) }
        // Premium offers are bought on the Premium page; only the others are sold here.
        if (isOnlyProducts) skuList.removeAll { it.isPremium() }
        // When nothing is cached, optionList keeps its previous contents.
        if (skuList.isNotEmpty()) {
            val details = querySkuDetails(skuList)
            optionList.clear()
            optionList.addAll(details)
        }
    }

    /** The discount's Premium offer (bought on the Premium page), if one is stored. */
    fun getPremiumGoods(): ModelOption? =
        listOfNotNull(getCachedOptionFirst(), getCachedOptionSecond(), getCachedOptionThird()).firstOrNull { it.isPremium() }

    /** The discount's gem product that Google Play sells, once loaded. */
    fun getGemGoods(): ModelOption? = optionList.firstOrNull { !it.isPremium() && it.skuDetails != null }

    /** Loads the gem product; with [open] the page then opens its gift (or says there are no goods). */
    fun loadGoods(open: Boolean) {
        launch {
            loadData(true)
            if (open) {
                withContext(Dispatchers.Main) {
                    // A stored Premium offer needs no store lookup. A gem product counts only once
                    // loadData found its store details.
                    if (getPremiumGoods() != null || getGemGoods() != null) {
                        view()?.clickGet()
                    } else {
                        view()?.showToast(AppContext.getContext().getString(R.string.goods_not_found))
                    }
                }
            }
        }
    }

    /** Buys the discount's gem product. */
    fun purchase() {
        view()?.showLoading()
        launch {
            // The store is queried only when no gem product is loaded yet.
            if (getGemGoods() == null) loadData(true)
            val goods = getGemGoods()
            if (goods == null) {
                withContext(Dispatchers.Main) {
                    view()?.hideLoading()
                    view()?.showToast(AppContext.getContext().getString(R.string.goods_not_found))
                }
                return@launch
            }
            startPay(goods)
        }
    }

    /** Claims Plan A's free prize [num] (a Premium reward) from the server; only its word grants it. */
    fun getAwardFree(num: Int) {
        launch {
            APIBuilder("api/new/order/prize/receive").apply {
                // The server decides the grant. On success the view only decrements its shown
                // reward count.
                params["num"] = num
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        withContext(Dispatchers.Main) { view()?.decrementReward() }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.showToast(msg)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) { view()?.onLoginInvalid() }
                    }
                }
            }.post()
        }
    }

    /** Checks again the purchases that Play holds unverified. */
    fun checkSub(restore: Boolean) {
        launch { queryExceptionOrder(restore) }
    }

    fun pay() {
        launch {
            val option = getCachedOptionFirst()

            // Goes to the store lookup only when optionList is empty and the first option has num
            // 4. For example: an empty list with num 2 queries that option. An empty list with num
            // 4 looks up the store goods. A non-empty list is reused as it is.
            if (optionList.isNotEmpty() || option == null || option.num != 4) {
                if (optionList.isEmpty() && option != null) {
                    val details = querySkuDetails(arrayListOf(option))
                    optionList.clear()
                    optionList.addAll(details)
                }
            } else {
                // type 4 option: look up the store sku of its goods
                goodsId = option.goodsId
                // Filled only by the success callback below and read after post returns.
                var json = ""
                APIBuilder("api/store/goods/details").apply {
                    params["goodsId"] = goodsId
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun success(result: String) {
                            json = result
                        }
                    }
                }.post()
                // runCatching turns any parse failure into null. A null or empty sku list then
                // skips the store query.
                val mall = runCatching { JsonHelper.fromJson<ModelMall>(json) }.getOrNull()
                val mallList: List<ModelMallSku>? = mall?.skuList
                if (!mallList.isNullOrEmpty()) {
                    // The store entry takes num 4 and the id of the first sku; a null id becomes
                    // blank.
                    val mallOption = ModelOption(4)
                    mallOption.id = mallList[0].applicationMallId ?: ""
                    val details = querySkuDetails(arrayListOf(mallOption))
                    optionList.clear()
                    optionList.addAll(details)
                }
            }

            // Buys the first queried entry. When there is none, the spinners are hidden and
            // nothing else happens.
            if (optionList.isNotEmpty()) {
                startPay(optionList[0])
                return@launch
            }
            withContext(Dispatchers.Main) {
                view()?.hideProgress()
                view()?.hideLoading()
            }
        }
    }

    suspend fun queryExceptionOrder(init: Boolean) {
        val purchases = queryPurchases()
        // Null or empty results end here without touching the view.
        if (purchases.isNullOrEmpty()) {
            return
        }
        purchases.forEach {
            // init is passed as isCache, so a startup check does not show loading.
            syncOrder(it, init)
        }
    }

    /**
     * Verifies [purchase] with the server under its order (the purchase's profile id, an old
     * payload's order, or [orderId]); only the server's verdict credits it.
     */
    suspend fun syncOrder(purchase: Purchase, isCache: Boolean, orderId: String? = null) {
        if (!isCache) {
            withContext(Dispatchers.Main) { view()?.showLoading() }
        }
        // The id comes from the first non-blank of these: the profile id, then the orderId parsed
        // from the developer payload, then the orderId argument. For example, with a blank profile
        // id and an unparsable payload, the argument is used.
        val id = purchase.accountIdentifiers?.obfuscatedProfileId?.takeIf { it.isNotBlank() }
            ?: runCatching { GsonUtil.gson.fromJson(purchase.developerPayload, ModelPurchaseOrder::class.java)?.orderId }
                .getOrNull()?.takeIf { it.isNotBlank() }
            ?: orderId
        // With no order id, the server is never asked and the purchase is not consumed here.
        if (id.isNullOrBlank()) {
            withContext(Dispatchers.Main) { view()?.hideLoading() }
            return
        }
        // The app's variation is sent as the single list entry.
        verifyOrder(purchase, id, arrayListOf(BaseApp.get().variation.toString()), object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                val orderSync = GsonUtil.fromJson<ModelOrderSync>(result)
                when (orderSync.code) {
                    // 1000 means credited now: the user's goods and gift goods are updated, then
                    // the purchase is consumed, then success is shown.
                    1000 -> {
                        AppContext.viewModel(UserViewModel::class.java).setOffset(orderSync.goods, orderSync.giftGoods)
                        consumePurchase(purchase.purchaseToken)
                        withContext(Dispatchers.Main) { showSyncSuccess(orderSync) }
                    }
                    // Credited before: only consumed.
                    1606 -> {
                        consumePurchase(purchase.purchaseToken)
                        withContext(Dispatchers.Main) { view()?.hideLoading() }
                    }
                    else -> failure(orderSync.code, "", false)
                }
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                withContext(Dispatchers.Main) {
                    view()?.hideLoading()
                    // Covers both network failures and rejected codes. The purchase stays
                    // unconsumed.
                    showSyncFailure()
                }
            }

            override suspend fun loginInvalid() {
                withContext(Dispatchers.Main) { syncOrderLoginInvalid() }
            }
        })
    }

    /**
     * The shape of the store goods-details reply. Only skuList and each entry's applicationMallId
     * are read.
     */
    @JsonClass(generateAdapter = true)
    internal data class ModelMall(val skuList: List<ModelMallSku>?) : BaseModel()

    @JsonClass(generateAdapter = true)
    internal data class ModelMallSku(val applicationMallId: String?) : BaseModel()
}
