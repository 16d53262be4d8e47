package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConstant
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import unnamed.BaseModel
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Billing presenter for the "subs" product type; pay() resolves a sku, queries the product and
 * starts the pay flow.
 */
class RechargeDiscountPremiumAPremiumPresenter(
    view: PaymentView,
    var skuId: String,
    val payMode: Int) :
    GPInAppBillingPresenter<PaymentView>(view, "subs") {

    companion object {
        const val initialCount = 0
    }

    var latestPurchase: Purchase? = null

    var orderId = ""

    var enabled = true

    override fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        view?.activity?.launchTask(Dispatchers.Main) {
            view?.dismissLoading()
        }

        // pick the purchase with the newest purchase time
        var selectedPurchase = latestPurchase
        // Starting at 0 lets any purchase with a positive time win; on an empty list the earlier
        // latestPurchase stays selected and is authorized again.
        var latestTime = 0L
        purchases.forEach {
            if (it.purchaseTime > latestTime) {
                latestTime = it.purchaseTime
                selectedPurchase = it
            }
        }
        latestPurchase = selectedPurchase

        // The recharge guide is switched off both in prefs and in memory before authorizing, so it
        // stays hidden after restart.
        if (isActive && selectedPurchase != null) {
            AppConstant.prefs.putBoolean("show_recharge_guide_to_premium", false)
            AppConstant.showRechargeGuide = false
            accountAuthorize(selectedPurchase!!, orderId)
        }
    }

    override fun onPurchaseFailed(responseCode: Int, errorMsg: String?) {
        super.onPurchaseFailed(responseCode, errorMsg)
        view?.dismissProgress()
        // A user cancel skips the exception-order lookup; every other failure triggers it.
        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            view?.activity?.launchTask(Dispatchers.Main) {
                queryExceptionOrder(this@RechargeDiscountPremiumAPremiumPresenter)
            }
        }
        // The failure is reported only when an order id exists, sending the billing code and
        // message.
        if (orderId.isNotBlank()) {
            // report error
            view?.activity?.launchTask(Dispatchers.IO) {
                val builder = APIBuilder("api/new/order/status")
                builder.addParam(orderId, "id")
                builder.addParam(0, "type")
                builder.addParam(2, "orderType")
                builder.addParam(responseCode, "code")
                builder.addParam(errorMsg, "msg")
                builder.request()
            }
        }
    }

    override fun onRetry() {
        view?.activity?.launchTask(Dispatchers.Main) {
            queryExceptionOrder(this@RechargeDiscountPremiumAPremiumPresenter)
        }
    }

    fun accountAuthorize(purchase: Purchase, orderId: String?) {
        view?.activity?.launchTask(Dispatchers.IO) {
            accountAuthorizeFlow(purchase, orderId, this@RechargeDiscountPremiumAPremiumPresenter)
        }
    }

    fun pay() {
        view?.activity?.launchTask(Dispatchers.IO) {
            // A blank sku is fetched from the server first; any request or parse failure leaves it
            // blank for the check below.
            if (skuId.isBlank()) {
                try {
                    val body = JsonHelper.toJson(HashMap<String, Any>())
                        .toRequestBody("application/json; charset=utf-8".toMediaType())
                    val response = LogApiHelper.api().post(0, true, "api/new/order/premiumId", null, body)
                    skuId = JsonHelper.fromJson<ModelSkuDetail>(response.data ?: "").getId()
                }catch (e: Exception){
                    // a blank sku is handled right below
                }
            }
            if (skuId.isBlank()) {
                view?.activity?.launchTask(Dispatchers.Main) {
                    showSkuError(this@RechargeDiscountPremiumAPremiumPresenter)
                }
                return@launchTask
            }
            // The flag is true when the user group's last digit is 4, e.g. group 14 or 24.
            val productList = queryPurchaseList(
                BaseApp.instance.getUserGroup() % 10 == 4,
                arrayListOf(ModelPurchaseBase(skuId, 1)))
            if (productList.isEmpty()) {
                view?.activity?.launchTask(Dispatchers.Main) {
                    showNoProductError(this@RechargeDiscountPremiumAPremiumPresenter)
                }
                return@launchTask
            }
            // Only the first product is paid for, even if more are returned.
            val product = productList[0]

            view?.activity?.launchTask(Dispatchers.IO) {
                startPayFlow(product, this@RechargeDiscountPremiumAPremiumPresenter)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelSkuDetail(
        private var id: String
    ): BaseModel() {

        fun getId() = id
    }

}
