/*
 * Handles a follow-up page of the channel list. The body is parsed on Dispatchers.IO and
 * lastTimestamp is advanced. The page is published with isRefresh = false, and loadMoreStatus is 1
 * only when another page exists.
 */
package com.elnonix.manga.explore.channel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel

class LoadMoreCallback(private val viewModel: ChannelMoreViewModel) : ApiResultCode(){
    override suspend fun success(message: String) {
        val result = withContext(Dispatchers.IO) {
            parseMoreData(message)
        }
        viewModel.lastTimestamp = result.timestamp
        viewModel.listData.i(
            BaseListModel(
                isRefresh = false,
                loadMoreStatus = if (result.nextPage) 1 else 0,
                data = result.list
            )
        )
    }

    /**
     * Errors are also marked isRefresh = false, matching the page they failed to load.
     */
    override suspend fun failure(code: Int, msg: String, e: Boolean) {
        viewModel.listData.i(BaseListModel(isRefresh = false, code = code, msg = msg, shouldCheckNetwork = e))
    }

}
