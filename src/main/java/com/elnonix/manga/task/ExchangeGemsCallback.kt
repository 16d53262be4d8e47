/*
 * Handles the exchange of a known coin amount for gems. A successful response posts the gems
 * gained, updates the cached balance and passes the new total to the app-wide UserViewModel. An
 * unsuccessful body or a failed call posts an error ResultInfo.
 */
package com.elnonix.manga.task

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.ResultInfo
import unnamed.StringResourceIds

class ExchangeGemsCallback(
    private val coin: Long,
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun success(info: String) {
        val model = withContext(Dispatchers.Default) {
            ExchangeGemsParser(info).parse()
        }
        if (model.isSuccess) {
            // Gems are coins divided by 24000. For example, 48000 coins give 2.0 and 12000 give
            // 0.5.
            val diamond = (coin / 24000.0).toFloat()
            viewModel.exchangeResult.postValue(ResultInfo(1000, diamond, ""))
            // Adjusts the cached balance locally and sets the app-wide gems to the new diamond
            // total. With no cached balance, the balance is loaded instead.
            viewModel.balanceData.value?.let {
                it.coin -= coin
                it.diamond += diamond
                // The same balance object is changed in place and then posted again so that
                // observers are notified.
                viewModel.balanceData.postValue(it)
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[UserViewModel::class.java].setOffsetY(it.diamond)
            } ?: viewModel.loadBalance()
        } else {
            // A missing message falls back to the network error string, and retry is not offered.
            failure(
                model.code,
                model.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, retryable: Boolean) {
        // Code 2009 also loads the balance again before the error is reported.
        if (code == 2009) {
            viewModel.loadBalance()
        }
        viewModel.exchangeResult.postValue(ResultInfo(msg, retryable, code, null))
    }
}
