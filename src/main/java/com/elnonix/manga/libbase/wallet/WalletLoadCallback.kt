package com.elnonix.manga.libbase.wallet

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext

class WalletLoadCallback(
    private val viewModel: WalletViewModel
) : ApiResultCode() {

    override suspend fun success(data: String) {
        // Parse the response away from the calling dispatcher
        val wallet: ModelWallet = withContext(Dispatchers.Default) {
            fromJson<ModelWallet>(data)
        }
        // The app-wide UserViewModel, so every screen that shares it sees the balances.
        AppContext.viewModel(UserViewModel::class.java).setOffset(wallet.goods, wallet.giftGoods)
        // postValue is used because this suspend function may resume off the main thread.
        viewModel.data.postValue(BaseViewModel.Result(1000, wallet, "", false))
    }

    override suspend fun failure(code: Int, message: String, serverError: Boolean) {
    }
}
