/*
 * Handles a follow-up page of the customizations list. The body is parsed on Dispatchers.IO and
 * lastTimestamp is advanced. The page is then published with isRefresh = false, which sets it
 * apart from the first-page load.
 */
package com.elnonix.manga.explore.channel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel

class LoadCustomizationsMoreCallback(private val viewModel: ChannelMoreViewModel) : ApiResultCode(){
    override suspend fun success(message: String) {
        val result = withContext(Dispatchers.IO) {
            parseCustomizationsMoreData(message)
        }
        viewModel.lastTimestamp = result.timestamp
        // loadMoreStatus is 1 while the parsed result reports a next page, otherwise 0.
        viewModel.listData.i(
            BaseListModel(
                isRefresh = false,
                loadMoreStatus = if (result.nextPage) 1 else 0,
                data = result.list
            )
        )
    }

    override suspend fun failure(code: Int, msg: String, e: Boolean) {
        viewModel.listData.i(BaseListModel(isRefresh = false, code = code, msg = msg, shouldCheckNetwork = e))
    }

}
