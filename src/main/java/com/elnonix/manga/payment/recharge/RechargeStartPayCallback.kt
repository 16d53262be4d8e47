/*
 * Handles the reply to creating a pay order. On success it records the returned id as the
 * presenter's pending order and launches billing for the option's SKU details with the current
 * user id.
 */
package com.elnonix.manga.payment.recharge

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils
import kotlinx.coroutines.Dispatchers

internal class RechargeStartPayCallback(
    val presenter: RechargeDiscountPresenter,
    val option: ModelOption
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, errCode: Boolean) {
        withContext(IoDispatcher.context) {
            startPayFailure(presenter)
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs before startPayLoginInvalid notifies the presenter.
        super.loginInvalid()
        withContext(IoDispatcher.context) {
            startPayLoginInvalid(presenter)
        }
    }

    override suspend fun success(res: String) {
        val jsonData = JSONObject(res)
        val orderId = jsonData.getString("id")
        presenter.pendingOrderId = orderId
        // If the option has no SKU details, nothing is launched and no failure handler runs,
        // though pendingOrderId is already set.
        option.getSkuDetails()?.apply {
            ViewModelProvider(
                AppContext.getAppContext(), ComicUtils.getInstance(BaseApp.getInstance())
            ).get(UserViewModel::class.java).let {
                presenter.launchBillingFlow(it.getUserId(), orderId, this, null, null)
            }
        }
    }
}
