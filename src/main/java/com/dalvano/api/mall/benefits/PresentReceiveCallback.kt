/*
 * Handles the response to a request to receive a present. It updates the shared ModelPresent and
 * posts a ResultInfo wrapping a PresentResult to the state holder's receiveTracker. Code 1000 also
 * refreshes the wallet view model, while other codes and transport errors go through failure.
 */
package com.dalvano.api.mall.benefits

import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.wallet.WalletViewModel

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppDispatchers
import unnamed.CoroutineScopes
import unnamed.PresentResult
import unnamed.ResultInfo
import unnamed.StateHolder
import unnamed.StringResourceIds2
import unnamed.ViewModelFactories

class PresentReceiveCallback(
    private val present: ModelPresent,
    private val stateHolder: StateHolder,
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isApiError: Boolean) {
        // Failure results carry zero for both timestamps.
        val presentResult = PresentResult(present, 0L, 0L)
        // For code 102202100 the present's stocks are set to 0 before posting, so the shared
        // object shows none left.
        if (code == 102202100) {
            present.stocks = 0
        }
        stateHolder.receiveTracker.postValue(ResultInfo(code, presentResult, msg, isApiError))
    }

    override suspend fun success(result: String) {
        val model = CoroutineScopes.withContext(AppDispatchers.io) { parseActivityReceive(result) }
        if (model.code == 1000) {
            // The present is changed in place before posting, so observers holding it see one
            // fewer in stock and the collected flag set.
            present.stocks -= 1
            present.isCollected = true
            stateHolder.receiveTracker.postValue(ResultInfo(payload = PresentResult(present, model.expireTimestamp, model.effectiveTimestamp)))
            val factory = ViewModelFactories.create(BaseApp.getApp())
            // The WalletViewModel comes from AppContext's view model store, built with a factory
            // for the app instance, rather than from this screen.
            ViewModelProvider(AppContext.viewModelStore, factory).get(WalletViewModel::class.java).refresh()
        } else {
            failure(model.code, model.msg ?: AppContext.get().getString(StringResourceIds2.error_load_data_network), false)
        }
    }
}
