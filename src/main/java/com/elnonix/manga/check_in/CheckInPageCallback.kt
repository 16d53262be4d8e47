package com.elnonix.manga.check_in

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import event.AppEventBus
import jsonutil.JsonUtil

class CheckInPageCallback(private val viewModel: CheckInViewModel) : HttpRequest.ResponseListener() {
    override suspend fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.dataLiveData.i(BaseViewModel.ModelResult<ModelCheckInDetail>(shouldCheckNetwork, msg, code, null))
    }

    /**
     * The user and wallet are refreshed before the page result is published, but only when auto is
     * present and its state is true. A null auto skips both refreshes.
     */
    override suspend fun onSuccess(json: String) {
        val obj = JsonUtil.fromJson<ModelCheckInDetail>(json)
        obj.auto?.let {
            if (it.state) {
                AppEventBus.post(UserViewModel.UpdateUserEvent())
                // Taken from the app-wide store, so the refresh reaches the same WalletViewModel
                // instance other screens get.
                ViewModelProvider(
                    AppViewModelStore.store,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                ).get(WalletViewModel::class.java).refreshWallet()
            }
        }
        viewModel.dataLiveData.i(BaseViewModel.ModelResult(data = obj))
    }
}
