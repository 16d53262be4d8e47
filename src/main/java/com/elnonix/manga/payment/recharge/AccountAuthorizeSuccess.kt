/*
 * Applies a premium sync result after authorization by hiding progress and picking one reaction by
 * code, then status. Unless it returns early, it then resets the app-wide new-device state.
 */
package com.elnonix.manga.payment.recharge

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumSync

internal class AccountAuthorizeSuccess(
    private val presenter: RechargeGuideToPremiumPresenter,
    private val result: ModelPremiumSync,
) {
    suspend operator fun invoke(): Unit? {
        presenter.getView()?.hideProgress()
        when {
            // A code other than 1000 toasts the server message and returns before the reset; a
            // null message returns null.
            result.code != 1000 -> {
                return result.msg?.showToast()
            }
            // Only a code of 1000 reaches the status checks. Status 2 clears the pending purchase,
            // and any status outside 2 to 5 counts as a successful sync.
            result.status == 2 -> {
                presenter.currentPurchase = null
            }
            result.status == 3 -> {
                presenter.getView()?.showPurchaseExpired()
            }
            result.status == 4 -> {
                R.string.unknown_error.toToastShort()
            }
            result.status == 5 -> {
                presenter.getView()?.showAccountMismatch()
            }
            else -> {
                presenter.getView()?.onSyncSuccess(result)
            }
        }
        // Reached by every status branch; the shared store makes this the same view model instance
        // other screens observe.
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)
        ).get(NewDeviceViewModel::class.java).stateLiveData.postValue(NewDeviceViewModel.InitialState())
        return Unit
    }
}
