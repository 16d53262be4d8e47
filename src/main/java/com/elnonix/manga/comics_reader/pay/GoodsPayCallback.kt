/*
 * Callback for the two goods purchase requests, told apart by type. Either failure is handed to
 * its handler on the main thread with the server message. When an order is created, the response
 * "id" is stored as the presenter's lastOrderId and billing starts with the current userId and the
 * ProductDetails. For other types, the response id is passed with the Purchase to syncOrder.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils

/**
 * [type] 0: an order was created, start billing with [value] as [ProductDetails];
 * otherwise [value] is a [Purchase] whose order gets synced.
 */
class GoodsPayCallback(@JvmField val presenter: GoodsCardPayPresenter, @JvmField val value: Any, @JvmField val type: Int) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, error: Boolean) {
        when (type) {
            0 -> withContext(Dispatchers.Main) {
                payFailureHandler(presenter, message)
            }
            else -> withContext(Dispatchers.Main) {
                syncOrderFailureHandler(presenter, message)
            }
        }
    }

    override suspend fun success(result: String) {
        when (type) {
            0 -> {
                // getString throws JSONException if "id" is absent, in which case billing is never
                // started. The id is stored before launchBillingFlow, which receives it from the
                // presenter.
                presenter.lastOrderId = JSONObject(result).getString("id")

                val factory = ComicUtils.createViewModelFactory(BaseApp.instance())
                // UserViewModel comes from the app-level AppContext.viewModelStore, so it is the
                // instance shared with every other user of that store.
                val userId = ViewModelProvider(AppContext.viewModelStore, factory).get(UserViewModel::class.java).userId
                presenter.launchBillingFlow(
                    userId,
                    presenter.lastOrderId,
                    value as ProductDetails,
                    null,
                    null
                )
            }
            else -> {
                presenter.syncOrder(
                    value as Purchase,
                    false,
                    JSONObject(result).getString("id")
                )
            }
        }
    }

}
