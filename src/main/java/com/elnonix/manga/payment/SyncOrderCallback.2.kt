/*
 * Handles the server's answer to syncing a store purchase. A response with code 1000 updates the
 * user, consumes the purchase, tells the view and then logs a revenue event. Code 1606 consumes
 * the purchase and ends the flow with no event. Any other code goes through failure, which, like
 * loginInvalid, only updates the view on the main thread.
 */
package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest.HttpRequestCallback
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrderSync
import json.JsonHelper
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncOrderCallback(
    private val presenter: RechargePresenter,
    private val purchase: Purchase
) : HttpRequestCallback() {
    override suspend fun failure(code: Int, msg: String, refreshToken: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.showFailure(true)
        }
    }

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            presenter.view?.showLogin()
        }
    }

    override suspend fun success(json: String) {
        // Uses the first type argument of OrderSyncTypeToken's generic superclass, or
        // ModelOrderSync when that yields null or no arguments.
        val type = (OrderSyncTypeToken::class.java.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments?.firstOrNull()
            ?: ModelOrderSync::class.java
        val data = JsonHelper.gson.fromJson<ModelOrderSync>(json, type)
        when (data.code) {
            1000 -> {
                // The user is updated before the purchase is consumed, so the view is only told
                // after both steps.
                ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.app)
                )[UserViewModel::class.java].updateUser(data.userId, data.token)
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    presenter.view?.onOrderSynced(data)
                }
            }
            // Consumes the purchase just as in the success case, but skips the user update.
            1606 -> {
                presenter.consumePurchase(purchase.purchaseToken)
                withContext(Dispatchers.Main) {
                    presenter.view?.hideLoading()
                    presenter.view?.onSyncFinished()
                }
                // Returning here keeps this case out of the AppsFlyer purchase logging below.
                return
            }
            else -> {
                // This class's failure ignores the code and message it is given, so the fallback
                // error string is built but never shown.
                failure(
                    data.code,
                    data.message ?: BaseApp.app.getString(R.string.error_message),
                    false
                )
                return
            }
        }

        // appsFlyer 下单统计
        data.revenue?.let { rev ->
            val map = HashMap<String, Any>()
            // A missing amount is logged as 0f revenue, in the fixed USD currency set below.
            map["af_revenue"] = rev.amount ?: 0f // 本笔订单收入
            map["af_content_type"] = rev.name ?: "" // 内容类型
            map["af_content_id"] = rev.contentId ?: "" // 内容id
            map["af_currency"] = "USD" // 货币
            AppsFlyerLib.getInstance().logEvent(BaseApp.app.appContext(), AFInAppEventType.PURCHASE, map)
        }
    }
}
