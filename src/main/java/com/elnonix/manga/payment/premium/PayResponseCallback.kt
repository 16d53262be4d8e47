/*
 * Receives the order-id reply. On success it stores the returned id on the presenter and, when the
 * product has SKU details, starts billing with the user id and any current purchase. Failure and
 * invalid login reach the presenter on the main dispatcher.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PayResponseCallback(
    private val presenter: PremiumPresenter,
    private val product: ModelProduct
) : ApiResultCode() {
    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.payLoginInvalidAction()
        }
    }

    override suspend fun success(json: String) {
        // getString throws if the reply has no id field, so billing is never launched in that
        // case.
        presenter.orderId = JSONObject(json).getString("id")
        val sku = product.skuDetails
        // With no SKU details, no billing flow starts, but orderId stays stored.
        if (sku != null) {
            val userToken = ViewModelProvider(
                AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(
                    BaseApp.instance
                )
            ).get(UserViewModel::class.java).getUserId()
            presenter.launchBillingFlow(
                userToken,
                presenter.orderId ?: "",
                sku,
                presenter.purchase?.purchaseToken,
                presenter.purchase?.products?.joinToString()
            )
        }
    }

    override suspend fun failure(code: Int, message: String, details: Boolean) = withContext(Dispatchers.Main) {
        presenter.payFailureAction(message)
    }

}
