/*
 * Handles the order-id reply for a payment that startPay began. Failure and invalid-login replies
 * go back to the presenter on the main thread. On success it stores the returned order id on the
 * presenter. Then, on the main thread, it reads the user id from the app-wide UserViewModel and
 * starts the billing flow with that id, the order id and the option's product details.
 */
package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class StartPayCallback(
    private val presenter: RechargeDiscountPresenterA,
    private val sku: ModelOption
) : HttpRequest.ResponseListener() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.startPayFailure()
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs first, and only then is the presenter told.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.startPayLoginInvalid()
        }
    }

    override suspend fun success(result: String) {
        val jsonObject = JSONObject(result)
        // getString throws if the reply has no id. The id is stored before switching threads
        // because launchBillingFlow reads it back from the presenter.
        presenter.orderId = jsonObject.getString("id")
        withContext(Dispatchers.Main) {
            // If the option has no product details, billing is not launched and nothing is
            // reported.
            sku.skuDetails?.apply {
                val viewModelUser = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(
                        BaseApp.getApp()
                    )
                ).get(UserViewModel::class.java)
                presenter.launchBillingFlow(
                    viewModelUser.getUserId(),
                    presenter.orderId,
                    this,
                    null,
                    null
                )
            }
        }
    }
}
