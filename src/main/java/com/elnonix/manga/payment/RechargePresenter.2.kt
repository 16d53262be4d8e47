package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.BillingConfig
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.pay.ModelInclusiveScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Billing presenter for the recharge screen: forwards billing results to RechargeView and reports
 * orders to the server.
 */
class RechargePresenter(configuration: BillingConfig?, logTag: String?) :
    GPInAppBillingPresenter<RechargeView>(configuration, logTag) {

    var inclusiveScheme: ModelInclusiveScheme? = null
    var extraOrderId: String? = null
    var orderToken: String? = null
    /**
     * Must be assigned before a purchase succeeds or an order closes; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderId: String

    override fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        // Results arriving while isQuering is false stop here, after the base class has already
        // handled them.
        if (!isQuering) return
        // 购买成功
        view?.activity?.oneExecutor(Dispatchers.Main) {
            view?.hideProgress()
        }
        for (purchase in purchases) {
            view?.onPaySuccess(purchase.d()[0])
            // Each purchase is synced as a non-extra order under the current orderId.
            syncOrder(purchase, false, orderId)
        }
    }

    override fun onPurchasesFailed(code: Int, debugMsg: String?) {
        super.onPurchasesFailed(code, debugMsg)
        if (!isQuering) return
        view?.activity?.oneExecutor(Dispatchers.Main) {
            // Only ITEM_ALREADY_OWNED reaches the view as true; every other code is false.
            view?.onPayFailed(code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        }
    }

    override fun closeOrder(code: Int, msg: String?) {
        super.closeOrder(code, msg)
        view?.activity?.oneExecutor(Dispatchers.Main) {
            view?.hideProgress()
        }
        // Progress is hidden even when no order exists; a blank id skips the status report.
        if (orderId.isBlank()) return
        // Report the closed order's status to the server
        view?.activity?.oneExecutor(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            builder.add(orderId, "id")
            builder.add(0, "type")
            builder.add(0, "orderType")
            builder.add(code, "code")
            builder.add(msg, "msg")
            builder.send()
        }
    }

    /**
     * Goods and exception orders are loaded only once billing is connected.
     */
    override fun onBillingConnected() {
        loadData()
        queryExceptionOrder()
    }

    fun loadData() {
        // Cleared so a previous scheme is not kept while the list reloads.
        inclusiveScheme = null
        view?.activity?.oneExecutor(Dispatchers.IO) {
            val groupIds = JSONArray()
            // Sent as a one-element JSON array string; a group id of 3 gives ["3"].
            groupIds.put(BaseApp.instance().getGroupId().toString())
            val builder = APIBuilder("api/new/order/goods/list")
            builder.add(0, "type")
            builder.add(groupIds.toString(), "groupIds")
            builder.callback = object : APIBuilder.HttpCallback() {
                override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        // Switched to Main because the failure path updates the view and shows a
                        // toast.
                        loadDataFailure(statusCode, msg, shouldCheckNetwork)
                    }
                }
            }
            builder.request()
        }
    }

    fun pay(sku: ModelProduct) {
        view?.activity?.oneExecutor(Dispatchers.IO, payBlock(sku, this))
    }

    private fun queryExceptionOrder() {
        view?.activity?.oneExecutor(Dispatchers.IO, queryExceptionOrderBlock(this, true))
    }

    fun syncOrder(purchase: Purchase?, isExtraOrder: Boolean, orderSign: String?) {
        view?.activity?.oneExecutor(Dispatchers.IO, syncOrderBlock(isExtraOrder, purchase, orderSign, this))
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
