/*
 * Handles the order-creation reply for a Google Play purchase started from the mall detail screen.
 * success parses the reply with Gson off the main thread. With code 1000 and a non-blank orderId,
 * it starts the billing flow with the current user's id, that orderId and the stored
 * ProductDetails. Any other outcome goes through failure, which reports to the presenter on the
 * main thread along with the sku.
 */
package com.dalvano.api.mall.detail

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelSku
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.StringResourceIds2

/**
 * @desc:GooglePay获取orderId后回调
 */
internal class MallGpPayCallback(
    val presenter: MallGpPresenter,
    private val productDetails: ProductDetails,
    private val sku: ModelSku?,
) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.handlePayFailure(sku, code = code, msg = message)
        }
    }

    override suspend fun success(result: String) {
        val res = withContext(Dispatchers.Default) {
            Gson().fromJson(result, MallGpPresenter.ModelPayOrderResult::class.java)
        }
        val orderId = res.orderId
        // Both checks are needed: a reply with code 1000 but a null or blank orderId still falls
        // to the failure branch, carrying the reply's own code.
        if (res.code == 1000 && !orderId.isNullOrBlank()) {
            presenter.launchBillingFlow(
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ComicUtils.getInstance(BaseApp.inst())
                ).get(UserViewModel::class.java).userId,
                orderId,
                productDetails,
                null,
                null
            )
        } else {
            failure(
                res.code,
                res.msg ?: AppContext.context().getString(StringResourceIds2.error_load_data_network),
                false
            )
        }
    }
}
