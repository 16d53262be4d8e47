package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handles the order-id response and then starts billing for the same sku.
 */
class StartPayCallback(
    private val presenter: RechargeDiscountPresenterA,
    private val sku: ModelOption
) : HttpRequest.HttpRequestCallback() {

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.onStartPayFailure()
        }
    }

    override suspend fun loginInvalid() {
        // Runs the base handling first, then notifies the presenter on the main thread.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.onStartPayLoginInvalid()
        }
    }

    override suspend fun success(body: String) {
        val jsonObject = JSONObject(body)
        // This is stored before billing launches because the order id is passed into it. A body
        // without "id" throws a JSONException.
        presenter.orderId = jsonObject.getString("id")
        withContext(Dispatchers.Main) {
            // With null skuDetails, billing is skipped and nothing is reported.
            sku.skuDetails?.apply {
                val viewModelUser = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(
                        BaseApp.instance()
                    )
                ).get(UserViewModel::class.java)
                presenter.launchBilling(
                    viewModelUser.getUserId(),
                    presenter.orderId,
                    this,
                    null
                )
            }
        }
    }
}
