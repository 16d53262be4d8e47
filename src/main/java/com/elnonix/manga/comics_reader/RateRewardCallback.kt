package com.elnonix.manga.comics_reader

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class RateRewardCallback : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, throwable: Boolean) {}

    override suspend fun success(body: String) {
        val model = withContext(AppDispatchers.IO) {
            body.jsonToBean<ComicsReaderBasePresenter.ModelRateReward>()
        }

        // Only result code 1000 triggers the rate-reward prompt; any other code is ignored.
        if (model.code == 1000) {
            withContext(IoDispatcher.INSTANCE) {
                model.showRateReward()
            }
        }
    }
}
