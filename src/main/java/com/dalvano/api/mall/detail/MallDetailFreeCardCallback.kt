package com.dalvano.api.mall.detail

import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.ResultInfo
import unnamed.StringResourceIds2

/**
 * @desc:限免卡使用回调
 */
internal class MallDetailFreeCardCallback(
    private val viewModel: MallDetailViewModel,
) : ApiResultCode() {

    /**
     * Posts the error to resultLiveData; success also routes a non-1000 reply through here, always
     * as non-retryable.
     */
    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.resultLiveData.value = ResultInfo(code, msg = message, retryable = retryable)
    }

    override suspend fun success(result: String) {
        val res = withContext(Dispatchers.Default) {
            Gson().fromJson(result, MallDetailViewModel.ModelFreeCardUseResult::class.java)
        }
        // Only code 1000 counts as success, even when the reply parses.
        if (res.code == 1000) {
            viewModel.resultLiveData.value = ResultInfo(payload = res.limitedCard)
            // The coupon is consumed on the app-wide WalletViewModel only after the server accepts
            // the card.
            ViewModelProvider(
                AppContext.viewModelStore,
                ComicUtils.getInstance(BaseApp.inst())
            ).get(
                WalletViewModel::class.java
            ).consumeCoupon()
        } else {
            failure(
                res.code,
                res.msg ?: AppContext.context().getString(StringResourceIds2.error_load_data_network),
                false
            )
        }
    }
}
