package com.elnonix.manga.libbase.wallet

import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import kotlinx.coroutines.withContext

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ComicUtils
import unnamed.ResultInfo

class WalletLoadCallback(
    private val viewModel: WalletViewModel
) : ApiResultCode() {

    override suspend fun success(data: String) {
        // Parse the response away from the calling dispatcher
        val wallet: ModelWallet = withContext(AppDispatchers.background) {
            data.walletFromJson()
        }
        // This uses the app-wide view model store, not a screen's own, so the UserViewModel
        // updated here is the shared instance.
        val factory = ComicUtils.getViewModelFactory(BaseApp.app())
        ViewModelProvider(AppContext.viewModelStore, factory).get(UserViewModel::class.java).setOffset(
            wallet.goods,
            wallet.giftGoods
        )
        // postValue is used because this suspend function may resume off the main thread.
        viewModel.walletResult.postValue(ResultInfo(data = wallet))
    }

    override suspend fun failure(code: Int, message: String, serverError: Boolean) {
    }
}
