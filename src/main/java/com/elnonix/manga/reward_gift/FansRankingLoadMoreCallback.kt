/*
 * Turns a fans-ranking page response into a BaseListModel on the view model's listData. A failure
 * carries the code, the message and the network-check flag; a success carries the parsed list and
 * whether another page follows.
 */
package com.elnonix.manga.reward_gift

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel

class FansRankingLoadMoreCallback(val viewModel: FansRankingViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String?, urlErrorHandle: Boolean) {
        viewModel.listData.value = BaseListModel(false, code = code, errorMsg = msg, shouldCheckNetWork = urlErrorHandle)
    }

    override suspend fun success(json: String?) {
        // Both methods set listData.value directly, so they must be called on the main thread.
        // withContext returns to the caller's context once parsing finishes.
        val result = withContext(AppDispatchers.COMPUTATION) {
            parseFans(json)
        }
        // The timestamp is stored before listData is set, so an observer reacting to the new list
        // already reads the updated lastTimestamp.
        viewModel.lastTimestamp = result.timestamp
        viewModel.listData.value = BaseListModel(
            false,
            list = result.list ?: arrayListOf(),
            loadMoreStatus = if (result.nextPage) 1 else 0
        )
    }

}
