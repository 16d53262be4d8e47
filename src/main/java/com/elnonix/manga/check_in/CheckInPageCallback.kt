/*
 * Parses the check-in page reply and posts it as a Result to the view model's data. When the reply
 * reports an automatic receive (isAutoReceived with state true), it first refreshes the app-wide
 * UserViewModel and reloads the WalletViewModel, so those views match the receive. The detail is
 * posted only after those calls, and its code is passed through without a check.
 */
package com.elnonix.manga.check_in

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import jsonutil.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckInPageCallback(private val viewModel: CheckInViewModel) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Failure posts a Result whose detail is null, so observers must not read fields from it
        // on this path.
        viewModel.data.postValue(BaseViewModel.Result<ModelCheckInDetail>(code, null, msg, false))
    }

    override suspend fun success(result: String) {
        val detail = JsonUtil.fromJson<ModelCheckInDetail>(result)
        // A null isAutoReceived, or one whose state is false, skips both refreshes.
        detail.isAutoReceived?.let {
            if (it.state) {
                // Taken from the app-wide store, so the refresh reaches the same instances other
                // screens get.
                ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                ).get(UserViewModel::class.java).refreshUser()
                // The wallet reload sets its live data, so it runs on the main thread.
                withContext(Dispatchers.Main) {
                    ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    ).get(WalletViewModel::class.java).loadData()
                }
            }
        }
        // A null message becomes an empty string; a non-1000 code still reaches data with the
        // parsed detail attached.
        viewModel.data.postValue(BaseViewModel.Result(detail.code, detail, detail.msg ?: "", false))
    }
}
