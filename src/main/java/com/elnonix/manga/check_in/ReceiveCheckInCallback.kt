package com.elnonix.manga.check_in

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import event.AppEventBus
import jsonutil.JsonUtil

/**
 * Publishes every response, success or not, to receiveLiveData before any user or wallet update.
 */
class ReceiveCheckInCallback(private val viewModel: CheckInViewModel) : HttpRequest.ResponseListener() {
    override suspend fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // The failure result is a default ModelCheckInReceive with only code and msg set, so its
        // list stays null and its counters stay 0.
        viewModel.receiveLiveData.i(CheckInViewModel.ModelCheckInReceive().apply {
            this.code = code
            this.msg = msg
        })
    }

    override suspend fun onSuccess(json: String) {
        val receiveObj = JsonUtil.fromJson<CheckInViewModel.ModelCheckInReceive>(json)
        viewModel.receiveLiveData.i(receiveObj)

        // Any other result code leaves the user and wallet state untouched.
        when (receiveObj.code) {
            // 1102 only asks UserViewModel to refresh check-in data. It sends no user event and
            // does no wallet refresh.
            1102 -> {
                ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                ).get(UserViewModel::class.java).refreshCheckIn()
            }
            1000,
            1101,
            1103 -> {
                AppEventBus.post(UserViewModel.UpdateUserEvent())
                val checkInInit =
                    ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                    ).get(UserViewModel::class.java).checkInInit.d()
                // Skipped when checkInInit holds nothing. Otherwise the same object is marked
                // received and set back.
                checkInInit?.apply {
                    isReceived = true
                    ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                    ).get(UserViewModel::class.java).checkInInit.i(checkInInit)
                }
                // Of the three codes, only 1000 also refreshes the wallet.
                if (receiveObj.code == 1000) {
                    ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                    ).get(WalletViewModel::class.java).refreshWallet()
                }
            }
        }
    }
}
