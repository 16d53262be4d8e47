/*
 * Posts the outcome of a code exchange to viewModel.exchangeResult as a ResultInfo. A failure
 * carries the code, message and retry flag with no data. A success carries the ModelCode parsed on
 * AppDispatchers.defaultDispatcher, with its expiry shifted and its own code.
 */
package com.elnonix.manga.increase.free_code

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo
import unnamed.ServerPrefs

class ExchangeCodeCallback(private val viewModel: FreeCodeViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isRetry: Boolean) {
        viewModel.exchangeResult.value = ResultInfo(code, null, msg, isRetry)
    }

    override suspend fun success(request: String) {
        val typeData = withContext(AppDispatchers.defaultDispatcher) {
            request.fromJsonModelCode()
        }
        typeData.run {
            // shift the expiry by the offset between server and local clock
            if (freeExpiredTimestamp > 0) {
                // Only positive values are shifted, so an expiry of 0 stays 0.
                freeExpiredTimestamp -= ServerPrefs.serverDiffTime
            }
        }
        viewModel.exchangeResult.value =
            ResultInfo(typeData.code, typeData)
    }

}
