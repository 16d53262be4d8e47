package com.dalvano.api.mall.benefits

import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.wallet.WalletViewModel

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PresentResult
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson
import unnamed.StringResourceIds2

class PresentReceiveCallback(
    private val present: ModelPresent,
    private val stateHolder: PresentViewModel,
) : ApiResultCode() {

    /**
     * Failures still carry the present, with both timestamps set to zero.
     */
    override suspend fun failure(code: Int, msg: String, isApiError: Boolean) {
        val presentResult = PresentResult(present, 0L, 0L)
        if (code == 102202100) {
            // For this code, stock is set to 0 before posting, so observers see the updated
            // present.
            present.stocks = 0
        }
        stateHolder.receiveResult.postValue(ResultInfo(msg, isApiError, code, presentResult))
    }

    /** Runs on the main thread (the request calls back on its worker): the wallet reload sets its values. */
    override suspend fun success(result: String) = withContext(Dispatchers.Main) {
        val model = withContext(Dispatchers.IO) { result.fromJson<ModelActivityReceive>() }
        if (model.code == 1000) {
            // present is updated in place before posting, so the posted result and any other
            // holder of this object see the new stock and the collected flag.
            present.stocks -= 1
            present.isCollected = true
            stateHolder.receiveResult.postValue(ResultInfo(1000, PresentResult(present, model.expireTimestamp, model.effectiveTimestamp), ""))
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
            // The wallet is refreshed through AppContext.viewModelStore rather than a screen's
            // store, and only after a successful receive.
            ViewModelProvider(AppContext.viewModelStore, factory).get(WalletViewModel::class.java).loadData()
        } else {
            // A reply with a non-1000 code takes the failure path, including the stock reset for
            // 102202100.
            failure(model.code, model.msg ?: AppContext.get().getString(StringResourceIds2.error_load_data_network), false)
        }
    }
}
