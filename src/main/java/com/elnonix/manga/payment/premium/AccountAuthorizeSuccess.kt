/*
 * Turns a premium-sync result into view updates: it hides loading, branches on result.code and
 * then result.status, and only when code is 1000 resets NewDeviceViewModel's state to
 * InitialState.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.ViewModelFactoryHelper
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import unnamed.ToastUtil

internal suspend fun PremiumPayTranPresenter.accountAuthorizeSuccess(result: ModelPremiumSync) {
    (mView as? PremiumPayTranView)?.hideLoading()
    when (result.code) {
        1000 -> {
            when (result.status) {
                2 -> {
                    // Clearing lastPurchase first makes pay() start over without the previous
                    // purchase, so status 2 loops back into payment instead of showing a result.
                    lastPurchase = null
                    pay()
                }
                3 -> {
                    (mView as? PremiumPayTranView)?.showPending()
                }
                4 -> {
                    (mView as? PremiumPayTranView)?.showFailure()
                    ToastUtil.showToast(R.string.unknown_error)
                }
                5 -> {
                    (mView as? PremiumPayTranView)?.onSyncRejected()
                }
                else -> {
                    (mView as? PremiumPayTranView)?.let {
                        // Any status outside 2–5, such as 1 or 6, lands here and hands the whole
                        // result to the view.
                        it.showSyncResult(result)
                    }
                }
            }
        }
        else -> {
            // With a null message nothing is shown, and the view keeps its state apart from the
            // loading indicator already hidden.
            result.message?.let { error ->
                ToastUtil.showToast(error)
                (mView as? PremiumPayTranView)?.showFailure()
            }
            // A failed sync does not notify the new-device state
            return
        }
    }
    // The ViewModel comes from the app-wide AppContext.store, not this view, and postValue lets
    // the update go out from whatever thread this suspend call runs on.
    ViewModelProvider(
        AppContext.store,
        ViewModelFactoryHelper.getFactory(
            BaseApp.app,
            ViewModelProvider.AndroidViewModelFactory
        )
    ).get(
        NewDeviceViewModel::class.java
    ).stateLiveData
        .postValue(NewDeviceViewModel.InitialState())
}
