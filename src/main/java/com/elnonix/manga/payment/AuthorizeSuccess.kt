/*
 * Handles a premium sync response: with code 1000 the status chooses the view's reaction and the
 * shared new-device state is then reset, otherwise any error message is toasted.
 */
package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppStoreOwner
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.model.pay.ModelPremiumSync
import helper.ViewModelStoreProvider

fun RechargeDiscountPremiumAPremiumPresenter.showAuthorizeSuccess(result: ModelPremiumSync) {
    view?.dismissLoading()
    // Only code 1000 reaches the status switch; status 4, for example, reports a request error and
    // shows a refund toast.
    if (result.code == 1000) {
        when (result.status) {
            2 -> {
                // Status 2 clears the stored purchase before calling pay() again.
                latestPurchase = null
                pay()
            }
            3 -> {
                view?.showAccountInUse()
            }
            4 -> {
                view?.onRequestError()
                ToastHelper.showToast(R.string.premium_abnormal_refund)
            }
            5 -> {
                view?.showNoPurchase()
            }
            else -> {
                view?.showError(result.message)
            }
        }
        // Reset the shared new-device state after a handled sync
        ViewModelProvider(
            AppStoreOwner.owner,
            ViewModelStoreProvider.createFactory(BaseApp.instance, ViewModelProvider.AndroidViewModelFactory),
        ).get(NewDeviceViewModel::class.java).state.i(NewDeviceViewModel.NewDeviceState())
    } else {
        // If errorMessage is null, nothing is shown and onRequestError is not called.
        result.errorMessage?.let {
            ToastHelper.showToast(it)
            view?.onRequestError()
        }
    }
}
