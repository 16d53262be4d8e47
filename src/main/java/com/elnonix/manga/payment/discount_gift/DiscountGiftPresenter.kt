package com.elnonix.manga.payment.discount_gift

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.payment.BillingPresenter
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.payment.queryPurchases
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelDiscountGift
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppContext
import unnamed.DiscountGiftView
import unnamed.ToastUtils

/**
 * Order results are handled here only while isPaying is set; otherwise only the base class reacts
 * to them.
 *
 * Billing presenter of the discount gift packs, on the recharge store's pattern: the list
 * (api/new/discountgift/list) once billing connects, a product's detail
 * (api/new/discountgift/detail), an order for it (api/new/order/orderId), the Play purchase, the
 * server's verification (api/new/order/verify/sync) and the re-sync of purchases Play still holds.
 */
class DiscountGiftPresenter(view: DiscountGiftView, productType: String) : BillingPresenter(view, productType) {

    /** Where the list starts ("" for the first page). */
    var cursor: String = ""

    /** A product to buy as soon as the list is loaded (the one the page was opened for). */
    var productId: String? = null

    /** The products Play sells, with their store details. */
    var productList: ArrayList<ModelProduct> = ArrayList()

    /** True from a purchase's start until Play answers it. */
    var isPaying = false

    private var orderId: String = ""

    fun view(): DiscountGiftView? = getView() as? DiscountGiftView

    override suspend fun closeOrder(code: Int, message: String) {
        super.closeOrder(code, message)
        withContext(Dispatchers.Main) {
            view()?.dismissProgress()
        }
        // The base class runs first; the IO step follows only for a non-blank orderId.
        if (!orderId.isBlank()) {
            withContext(Dispatchers.IO) {
                reportOrderStatus(orderId, 0, code, message)
            }
        }
    }

    override suspend fun onPurchasesFailed(code: Int, message: String) {
        super.onPurchasesFailed(code, message)
        if (isPaying) {
            isPaying = false
            withContext(Dispatchers.Main) {
                view()?.dismissProgress()
            }
        }
    }

    override suspend fun onPurchasesSuccess(list: List<Purchase>) {
        super.onPurchasesSuccess(list)
        if (isPaying) {
            isPaying = false
            for (purchase in list) {
                syncOrder(purchase, false, orderId)
            }
        }
    }

    override suspend fun onServiceConnected() {
        super.onServiceConnected()
        // These run in sequence, so loadData finishes before the exception-order query starts with
        // reSend set to true.
        loadData()
        queryExceptionOrder(true)
    }

    suspend fun loadData() {
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/discountgift/list").apply {
                params["cursor"] = cursor
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        onGiftList(result)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.dismissProgress()
                            view()?.showErrorView(code, msg, shouldCheckNetwork)
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.onLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    /** The gift list: only products that Play sells are shown; the one the page was opened for is bought at once. */
    private suspend fun onGiftList(result: String) {
        val data = withContext(Dispatchers.Default) {
            GsonUtil.fromJson<ModelDiscountGift>(result)
        }
        val list = data.list.filter { it.id.isNotBlank() }
        val products = if (list.isEmpty()) emptyList() else querySkuDetails(list)
        productList = ArrayList(products)
        if (productList.isEmpty()) {
            withContext(Dispatchers.Main) {
                view()?.showLoadError()
            }
            return
        }
        val autoProduct = productId?.takeIf { it.isNotBlank() }?.let { id -> productList.firstOrNull { it.id == id } }
        // Cleared so that the preselection applies to this load only.
        productId = null
        withContext(Dispatchers.Main) {
            view()?.loadDataSuccess(productList, data.banner ?: "", autoProduct)
        }
    }

    /** The detail of a gift pack before it is paid: an inner code other than 1000 refuses it. */
    suspend fun loadDetail(goodsId: String, details: ProductDetails?) {
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/discountgift/detail").apply {
                params["id"] = goodsId
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val json = JSONObject(result)
                        val code = json.optInt("code", 1000)
                        val msg = json.optString("msg", AppContext.getContext().getString(R.string.error_load_data_network))
                        if (code != 1000) {
                            withContext(Dispatchers.Main) {
                                view()?.dismissProgress()
                                // No toast when the message tells of a cancel.
                                if (msg.isNotEmpty() && !msg.contains("cancel", true)) ToastUtils.show(msg)
                            }
                            return
                        }
                        val product = withContext(Dispatchers.Default) { GsonUtil.fromJson<ModelProduct>(result) }
                        // Attaches the store details to the parsed product before the view sees it.
                        product.skuDetails = details
                        withContext(Dispatchers.Main) {
                            view()?.loadDetailSuccess(product)
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.dismissProgress()
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.dismissProgress()
                            view()?.onLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    /** Creates the server's order for [product], then starts the Play purchase under it. */
    suspend fun pay(product: ModelProduct) {
        withContext(Dispatchers.IO) {
            APIBuilder("api/new/order/orderId").apply {
                params["id"] = product.id
                params["pType"] = 2
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        orderId = JSONObject(result).getString("id")
                        // Billing starts only when the product carries store details.
                        val details = product.skuDetails
                        if (details == null) {
                            withContext(Dispatchers.Main) { view()?.dismissProgress() }
                            return
                        }
                        isPaying = true
                        launchBillingFlow(
                            AppContext.viewModel(UserViewModel::class.java).getUserId(),
                            orderId, details, null, null
                        )
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            view()?.dismissProgress()
                            ToastUtils.show(msg)
                        }
                    }

                    override suspend fun loginInvalid() {
                        withContext(Dispatchers.Main) {
                            view()?.dismissProgress()
                            view()?.onLoginInvalid()
                        }
                    }
                }
            }.post()
        }
    }

    /**
     * Verifies [purchase] with the server under its order: the purchase's profile id, an old
     * developer payload, or [source]; without one the server first gives an order id.
     */
    suspend fun syncOrder(purchase: Purchase, isPay: Boolean, source: String?) {
        var id = purchase.accountIdentifiers?.obfuscatedProfileId
        if (id.isNullOrBlank() && purchase.developerPayload.isNotBlank()) {
            id = withContext(Dispatchers.Default) {
                runCatching { GsonUtil.gson.fromJson(purchase.developerPayload, ModelPurchaseOrder::class.java)?.orderId }.getOrNull()
            }
        }
        if (id.isNullOrBlank()) id = source
        val groupIds = arrayListOf(BaseApp.get().variation.toString())
        val verifiedId = id
        withContext(Dispatchers.IO) {
            if (verifiedId.isNullOrBlank()) {
                APIBuilder("api/new/order/orderId").apply {
                    params["id"] = purchase.products[0]
                    purchase.orderId?.let { params["transactionId"] = it }
                    params["pType"] = 2
                    params["groupIds"] = groupIds
                    callback = syncCallback(purchase, isPay, true)
                }.post()
            } else {
                verifyOrder(purchase, verifiedId, groupIds, syncCallback(purchase, isPay, false))
            }
        }
    }

    private fun syncCallback(purchase: Purchase, isPay: Boolean, orderOnly: Boolean) =
        object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                if (orderOnly) {
                    syncOrder(purchase, isPay, JSONObject(result).getString("id"))
                } else {
                    onOrderVerified(result, purchase, isPay)
                }
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                withContext(Dispatchers.Main) {
                    view()?.turnToPayFailed(true)
                }
            }

            override suspend fun loginInvalid() {
                withContext(Dispatchers.Main) {
                    view()?.dismissProgress()
                    view()?.onLoginInvalid()
                }
            }
        }

    /**
     * 1000 credits the purchase (balances updated, purchase consumed, the page told), 1606 means
     * it was credited before (only consumed); anything else leaves it with Play for the next sync.
     */
    private suspend fun onOrderVerified(result: String, purchase: Purchase, isPay: Boolean) {
        val orderSync = withContext(Dispatchers.Default) { GsonUtil.fromJson<ModelOrderSync>(result) }
        when (orderSync.code) {
            1000 -> {
                AppContext.viewModel(UserViewModel::class.java).setOffset(orderSync.goods, orderSync.giftGoods)
                consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    view()?.dismissProgress()
                    view()?.paySuccess(orderSync, purchase.products[0])
                }
            }
            1606 -> {
                consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) { view()?.dismissProgress() }
            }
            else -> withContext(Dispatchers.Main) {
                if (isPay) view()?.turnToPayFailed(true) else view()?.dismissProgress()
            }
        }
    }

    suspend fun queryExceptionOrder(reSend: Boolean) {
        val purchases = withContext(Dispatchers.IO) { queryPurchases() } ?: return
        for (purchase in purchases) {
            syncOrder(purchase, !reSend, null)
        }
    }

    fun pVRelease() = release()
}
