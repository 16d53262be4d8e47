/*
 * Runs a Google Play subscription purchase for a premium recharge and reacts to the billing
 * callbacks. pay resolves a blank SKU from the server, queries its details and starts billing. A
 * successful purchase keeps the newest purchase and, while paying, authorizes it with orderId.
 * Payment errors re-enable the view, query exception orders unless the user cancelled, and report
 * the status when orderId is known. Work runs in coroutines on the view's activity, switching to
 * Main for view calls.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.squareup.moshi.JsonClass
import unnamed.AppPreferences
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import unnamed.BaseModel
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.payment.RechargeDiscountView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class RechargeDiscountPremiumPresenter(
    view: RechargeDiscountView,
    sku: String,
    val rechargeType: Int,
    val premiumFlag: Boolean
) : GPInAppBillingPresenter<RechargeDiscountView>(view, BillingClient.SkuType.SUBS) {

    /**
     * Starts as the constructor value; pay may replace a blank one with the server's id.
     */
    var sku = sku
        private set
    var orderId = ""
    private var canRetry = true
    private var lastPurchase: Purchase? = null

    override fun onPaymentError(code: Int, msg: String?) {
        super.onPaymentError(code, msg)
        mView?.getActivity()?.launch(Dispatchers.Main) {
            mView?.enableView()
        }
        // Only codes other than a user cancel trigger the exception-order query.
        if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            queryExceptionOrder()
        }
        // Without a known order id, the status report is skipped.
        if (orderId.isBlank()) {
            return
        }
        mView?.getActivity()?.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            builder.params["id"] = orderId
            builder.params["type"] = 0
            builder.params["orderType"] = 2
            builder.params["code"] = code
            msg?.let { builder.params["msg"] = it }
            builder.request()
        }
    }

    override fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        mView?.getActivity()?.launch(Dispatchers.Main) {
            mView?.dismissProgress()
        }
        // Falls back to the previous purchase, then takes the one with the largest purchaseTime;
        // times 100 and 250 pick the 250 one.
        var defaultPurchase = lastPurchase
        var lastTime = 0L
        for (item in purchases) {
            if (item.purchaseTime > lastTime) {
                lastTime = item.purchaseTime
                defaultPurchase = item
            }
        }
        lastPurchase = defaultPurchase
        // Authorization runs only while isPaying is true; otherwise the newest purchase is just
        // remembered.
        if (isPaying) {
            defaultPurchase?.let { purchase ->
                AppPreferences.showUnauthorizedOrder = false
                accountAuthorize(purchase, orderId)
            }
        }
    }

    override fun queryExceptionOrder() {
        mView?.getActivity()?.launch(Dispatchers.IO) {
            fetchExceptionOrder()
        }
    }

    fun accountAuthorize(purchase: Purchase, orderId: String?) {
        mView?.getActivity()?.launch(Dispatchers.IO) {
            authorizeAccount(purchase, orderId)
        }
    }

    fun pay() {
        mView?.getActivity()?.launch(Dispatchers.IO) {
            // A failed or malformed premiumId response is swallowed, leaving sku blank for the
            // next check.
            if (sku.isBlank()) {
                try {
                    val orderResponse: APIModel = APIBuilder("api/new/order/premiumId").requestModel()
                    val resultStr = orderResponse.getResult() ?: ""
                    sku = resultStr.fromJson<ModelSkuDetail>().id
                } catch (e: Exception) {
                    // ignore
                }
            }
            // If sku is still blank after the lookup, report it on Main and stop before querying
            // details.
            if (sku.isBlank()) {
                withContext(Dispatchers.Main) {
                    resolveSkuFailed()
                }
                return@launch
            }
            val skus = arrayListOf(ModelPurchaseBase(sku, 1))
            val skuDetails = querySkuDetails(skus, false)
            // Only the first returned detail starts the payment; if none return, the
            // empty-purchase handler runs.
            if (skuDetails.isNotEmpty()) {
                startPay(skuDetails[0])
            } else {
                withContext(Dispatchers.Main) {
                    handleEmptyPurchase()
                }
            }
        }
    }

    /**
     * Shape of the premiumId result JSON; only id is read.
     */
    @JsonClass(generateAdapter = true)
    data class ModelSkuDetail(var id: String) : BaseModel()
}
