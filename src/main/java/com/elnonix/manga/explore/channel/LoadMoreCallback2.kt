/*
 * Turns the answer to one channel plate request into a list state on ChannelViewModel. A success
 * with code 1000 advances the view model's load offset by the batch this callback was built for
 * and posts the part list; any other code, or a transport failure, posts an error state. It sets
 * LiveData values directly, so it must be called on the main thread.
 */
package com.elnonix.manga.explore.channel

import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.StringResourceIds2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

internal class LoadMoreCallback2(
    private val viewModel: ChannelViewModel,
    private val items: ArrayList<ChannelPlateSortModel>,
    private val refresh: Boolean
) : ApiResultCode() {

    override suspend fun failure(code: Int, errorMsg: String?, networkError: Boolean) {
        viewModel.listData.value = BaseListModel(
            refresh = refresh,
            errorCode = code,
            errorMsg = errorMsg,
            networkError = networkError
        )
    }

    override suspend fun success(bodyStr: String?) {
        val template =
            withContext(Dispatchers.Default) { bodyStr.fromJson<ChannelViewModel.ModelCustomTemplate>() }
        if (template.code == 1000) {
            val backPlates = template.list
            val loadOffset = viewModel.loadOffset
            // The offset grows by this callback's batch, not by the answer's size. For example,
            // offset 10 and a batch of 5 give 15, and with 20 sorted plates more can still load.
            viewModel.loadOffset = loadOffset + items.size
            val targetList = viewModel.getPartList(backPlates, refresh)
            if (refresh) {
                viewModel.pendingState.value = template.pageTitle ?: ""
            }
            viewModel.listData.value = BaseListModel(
                refresh = refresh,
                canLoadMore = viewModel.loadOffset < viewModel.items.size,
                data = targetList
            )
        } else {
            // A non-1000 code goes through the failure path with the server's message, or a
            // generic one, flagged as not a network error.
            failure(
                template.code,
                template.msg ?: AppContext.context().getString(StringResourceIds2.error_load_data_network),
                false
            )
        }
    }
}
