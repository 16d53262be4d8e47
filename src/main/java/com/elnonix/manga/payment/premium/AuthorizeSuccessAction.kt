/*
 * Applies a premium sync result to the presenter and its view once the loading indicator is
 * hidden. A code other than 1000 only toasts the server message and returns early. Otherwise
 * subStatus selects exactly one outcome, after which the user info is refreshed and the shared
 * new-device view model is reset to its start state.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import unnamed.ToastUtil

internal class AuthorizeSuccessAction(
    private val presenter: PremiumPayPresenter,
    private val result: ModelPremiumSync,
) {

    suspend fun run() {
        presenter.view?.run {
            hideLoading()
        }

        val json = result

        when {
            // any code other than 1000 only shows the server message
            json.code != 1000 -> {
                json.msg?.let { ToastUtil.showToast(it) }
                return
            }

            else -> {
                when (json.subStatus) {
                    2 -> {
                        // Clearing the purchase here makes the updateUserInfo call below pass true
                        // as its second argument.
                        presenter.currentPurchase = null
                    }

                    3 -> {
                        presenter.view?.showGracePeriodDialog()
                    }

                    4 -> {
                        ToastUtil.showToastRes(R.string.unknown_error)
                    }

                    5 -> {
                        presenter.view?.showInsufficientBalance()
                    }

                    else -> {
                        val gitfs = json.giftBag
                        val oder = json.userOrderInfo
                        // A missing order info passes 0f as the currency.
                        presenter.view?.subscriptionSuccess(gitfs, oder?.currency ?: 0f)
                    }
                }
            }
        }

        presenter.view?.run {
            val p = presenter.currentPurchase
            // The second argument is true when there is no purchase; with a kept purchase whose
            // isAutoRenewing is false, it is false.
            updateUserInfo(result.type, p == null || p.isAutoRenewing, false, json.timeGoods)
        }

        // Built on the app-wide store, so any caller using that store gets this same instance.
        val newDeviceViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance),
        ).get(NewDeviceViewModel::class.java)

        // postValue delivers the state on the main thread, whichever thread resumes this suspend
        // function.
        newDeviceViewModel.stateLiveData.postValue(NewDeviceViewModel.StartUiState())
    }

}
