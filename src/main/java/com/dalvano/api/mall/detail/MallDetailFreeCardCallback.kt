/*
 * Turns the server's reply to a limited-free card use into a ResultInfo posted on the view model's
 * resultLiveData. success parses the JSON on Dispatchers.Default. Code 1000 posts the card and
 * lowers the wallet count, and any other code goes through failure.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ResultInfo
import com.dalvano.api.mall.R

/**
 * @desc:限免卡使用回调
 */
internal class MallDetailFreeCardCallback(
    private val viewModel: MallDetailViewModel,
) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        // postValue is used so the update works from whichever thread the coroutine resumes on.
        viewModel.resultLiveData.postValue(ResultInfo(message, retryable, code, null))
    }

    override suspend fun success(result: String) {
        val res = withContext(Dispatchers.Default) {
            fromJson<MallDetailViewModel.ModelFreeCardUseResult>(result)
        }
        if (res.code == 1000) {
            viewModel.resultLiveData.postValue(ResultInfo(1000, res.limitedCard, ""))
            // This runs only after the success result is posted, so the shared wallet count drops
            // once per accepted use.
            AppContext.viewModel(WalletViewModel::class.java).reduceLimitedCard()
        } else {
            failure(
                res.code,
                res.msg ?: AppContext.getContext().getString(R.string.error_load_data_network),
                false
            )
        }
    }
}
