/*
 * Subscription billing presenter that turns a completed purchase into an account authorization. A
 * successful batch is reduced to its newest purchase, the recharge-guide flag is cleared and
 * accountAuthorize launches AccountAuthorizeBlock on an IO coroutine of the view's activity. A
 * failed purchase starts an exception-order query unless the user cancelled, and the failure is
 * reported to the server when orderId is set.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import unnamed.AppPreferences
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import kotlinx.coroutines.Dispatchers

class RechargeGuideToPremiumPresenter constructor(
    view: RechargeGuideToPremiumView, val sku: String
) : GPInAppBillingPresenter<RechargeGuideToPremiumView>(view, BillingClient.SkuType.SUBS) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Newest purchase seen so far; it seeds the search in onPurchasesSuccess, so an empty batch
     * reuses it.
     */
    var latestPurchase: Purchase? = null

    /**
     * A blank orderId skips the failure report in onPurchaseFailed; the same value is passed to
     * authorization.
     */
    var orderId: String = ""

    override fun onPurchaseFailed(code: Int, msg: String?) {
        super.onPurchaseFailed(code, msg)
        // A user cancellation skips the query, but the failure is still reported below if orderId
        // is set.
        if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            getView()?.getActivity()?.launch(Dispatchers.IO, QueryExceptionOrderBlock(this))
        }
        if (orderId.isBlank()) return
        // Report the failed order's status to the server
        getView()?.getActivity()?.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            builder.addParam(orderId, "id")
            builder.addParam(DEFAULT_VALUE, "type")
            builder.addParam(2, "orderType")
            builder.addParam(code, "code")
            builder.addParam(msg, "msg")
            builder.execute()
        }
    }

    override fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        getView()?.getActivity()?.launch(Dispatchers.Main) {
            getView()?.hideProgress()
        }
        var purchase: Purchase? = latestPurchase
        // Keep the most recent purchase of this batch
        var purchaseTime = 0L
        // The strict greater-than keeps the first of equal times, e.g. times 5, 9, 9 pick the
        // first 9; if no item beats 0, the previous latestPurchase stays.
        for (item in purchases) {
            if (item.purchaseTime > purchaseTime) {
                purchaseTime = item.purchaseTime
                purchase = item
            }
        }
        latestPurchase = purchase
        if (canAuthorize && purchase != null) {
            AppPreferences.editor.putBoolean("show_recharge_guide_to_premium", false)
            AppPreferences.showRechargeGuideToPremium = false
            accountAuthorize(purchase, orderId)
        }
    }

    override fun queryExceptionOrder() {
        getView()?.getActivity()?.launch(Dispatchers.IO, QueryExceptionOrderBlock(this))
    }

    fun accountAuthorize(purchase: Purchase, orderId: String?) {
        getView()?.getActivity()?.launch(Dispatchers.IO, AccountAuthorizeBlock(purchase, orderId, this))
    }
}
