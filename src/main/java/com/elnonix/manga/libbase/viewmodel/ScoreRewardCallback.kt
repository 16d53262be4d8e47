package com.elnonix.manga.libbase.viewmodel

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import kotlinx.coroutines.withContext

class ScoreRewardCallback : ApiResultCode() {

    override suspend fun success(s: String) {
        // The JSON is parsed on the IO dispatcher.
        val data = CoroutineScopes.withContext(AppDispatchers.IO, scoreFromJsonBlock(s))
        // The reward settings change only when code is 1000; otherwise the earlier values stay.
        if (data.code == 1000) {
            AppSettings.showGpRateRewardPopup = data.show
            AppSettings.gpRateRewardGoods = data.goods
        }
    }

    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
    }
}
