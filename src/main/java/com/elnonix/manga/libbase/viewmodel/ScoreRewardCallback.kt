/*
 * Parses the score-reward response as UserViewModel.ModelScore on the IO dispatcher. Only when its
 * code is 1000 does it copy show and goods into AppSettings, and failures do nothing.
 */
package com.elnonix.manga.libbase.viewmodel

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppSettings

class ScoreRewardCallback : ApiResultCode() {

    override suspend fun success(s: String) {
        val data = withContext(Dispatchers.IO) { fromJson<UserViewModel.ModelScore>(s) }
        if (data.code == 1000) {
            AppSettings.showGpRateRewardPopup = data.show
            AppSettings.gpRateRewardGoods = data.goods
        }
    }

    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
    }
}
