package com.elnonix.manga.check_in

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import jsonutil.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Publishes every response, success or not, to receiveLiveData before any user or wallet update.
 */
class ReceiveCheckInCallback(private val viewModel: CheckInViewModel) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // The failure result is a default ModelCheckInReceive with only code and msg set, so its
        // list stays null and its counters stay 0.
        viewModel.receiveLiveData.postValue(CheckInViewModel.ModelCheckInReceive().apply {
            this.code = code
            this.msg = msg
        })
        // The request layer hands every code but 1000 to failure, so the codes that still update
        // the check-in state are handled here as well.
        onCode(code)
    }

    override suspend fun success(result: String) {
        val receiveObj = JsonUtil.fromJson<CheckInViewModel.ModelCheckInReceive>(result)
        viewModel.receiveLiveData.postValue(receiveObj)
        onCode(receiveObj.code)
    }

    private suspend fun onCode(code: Int) {
        val provider = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )
        // Any other result code leaves the user and wallet state untouched.
        when (code) {
            // 1102: the page's check-in state is out of date; only the check-in data is loaded
            // again. No user or wallet refresh.
            1102 -> viewModel.getCheckInPage()
            1000,
            1101,
            1103 -> {
                provider.get(UserViewModel::class.java).refreshUser()
                val userViewModel = provider.get(UserViewModel::class.java)
                val checkInInit = userViewModel.checkInInit.value
                // Skipped when checkInInit holds nothing. Otherwise the same object is marked
                // received and set back.
                checkInInit?.apply {
                    isReceived = true
                    userViewModel.checkInInit.postValue(checkInInit)
                }
                // Of the three codes, only 1000 also refreshes the wallet.
                if (code == 1000) {
                    // The wallet reload sets its live data, so it runs on the main thread.
                    withContext(Dispatchers.Main) { provider.get(WalletViewModel::class.java).loadData() }
                }
            }
        }
    }
}
