package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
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
                // A null msg shows nothing; returning also skips the result screen and
                // device-state reset.
                json.msg?.let { ToastUtil.showToast(it) }
                return
            }

            else -> {
                when (json.state) {
                    2 -> {
                        // With purchase cleared, showResult below reports auto-renewing as true.
                        presenter.purchase = null
                    }

                    3 -> {
                        presenter.view?.showAlreadySubscribed()
                    }

                    4 -> {
                        ToastUtil.showToastRes(R.string.unknown_error)
                    }

                    5 -> {
                        presenter.view?.showError()
                    }

                    else -> {
                        val gitfs = json.gifts
                        val oder = json.orderInfo
                        // A null orderInfo gives a price of 0f.
                        presenter.view?.showGifts(gitfs, oder?.price ?: 0f)
                    }
                }
            }
        }

        presenter.view?.run {
            setPurchase(presenter.purchase)
            val p = presenter.purchase
            // Null purchase counts as auto-renewing; the third argument is always false.
            showResult(result.type, p == null || p.isAutoRenewing, false, json.expireTime)
        }

        val newDeviceViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance),
        ).get(NewDeviceViewModel::class.java)

        // postValue works off the main thread; reached only when code is 1000.
        newDeviceViewModel.stateLiveData.postValue(NewDeviceViewModel.InitialState())
    }

}
