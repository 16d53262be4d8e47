/*
 * Handles the server reply for a chosen product and drives the presenter's purchase state on the
 * main thread. A success body whose code is not 1000 is treated as a failure and calls
 * purchaseFailed. Otherwise it is parsed and given the ProductDetails, then purchaseSuccess runs,
 * with purchaseDetailSuccess and goPay first when the model has items. Toasts are held back while
 * presenter.purchaseToken is set.
 */
package com.elnonix.manga.payment.discount_gift

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import com.elnonix.manga.R

class DiscountGiftLoadDetailCallback(
    private val details: ProductDetails,
    private val presenter: DiscountGiftPresenter
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val json = JSONObject(result)
        // A body without "code" defaults to 1000, so it follows the success path.
        val code = json.optInt("code", 1000)
        val msg = json.optString("msg", AppContext.context().getString(R.string.error_load_data_network))
        if (code != 1000) {
            withContext(Dispatchers.Main) {
                if (presenter.isActive) {
                    presenter.purchaseFailed()
                    // Matching is case-insensitive, so a msg such as "Payment Cancelled" shows no
                    // toast. Any non-empty purchaseToken also shows none.
                    if (!presenter.purchaseToken.isNullOrEmpty() ||
                        (msg.isNotEmpty() && msg.contains("cancel", true))
                    ) {
                        return@withContext
                    }
                    presenter.view?.showToast(msg)
                }
            }
            return
        }
        val detailData = withContext(Dispatchers.Default) {
            parseModelProduct(result)
        }
        // The parsed model carries the store details into purchaseDetailSuccess and goPay.
        detailData.skuDetails = details
        // A null or empty list finishes as purchaseSuccess without opening payment.
        if (detailData.list.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                if (presenter.isActive) {
                    presenter.purchaseSuccess()
                }
            }
            return
        }
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                // purchaseDetailSuccess runs before purchaseSuccess, and goPay runs last with the
                // same model.
                presenter.purchaseDetailSuccess(detailData)
                presenter.purchaseSuccess()
                presenter.view?.goPay(detailData)
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, result: Boolean) {
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                presenter.purchaseFailed()
                // The toast shows only when result is true and no purchaseToken is set.
                if (!result || !presenter.purchaseToken.isNullOrEmpty()) {
                    return@withContext
                }

                presenter.view?.showToast(msg)
            }
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                presenter.purchaseFailed()
            }
        }
    }
}
