/*
 * Handles a following page of the premium free list the same way as FreeMoreLoadDataContinuation.
 * The one difference is that every BaseListModel it passes to viewModel.listData, on success or
 * failure, sets isRefresh = false.
 */
package com.elnonix.manga.explore.premium

import com.google.gson.Gson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel

class FreeMoreLoadMoreContinuation(val viewModel: PremiumFreeMoreViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        viewModel.listData.i(
            BaseListModel(isRefresh = false, code = code, msg = msg, isNetworkError = isNetworkError)
        )
    }

    override suspend fun success(resultJson: String) {
        val parser = withContext(AppDispatchers.io) {
            Gson().fromJson(
                resultJson,
                BaseListViewModel.ModelBaseList::class.java
            )
        }
        // Each page's reply overwrites lastTimestamp, so it holds the value from the latest reply.
        viewModel.lastTimestamp = parser.timestamp
        viewModel.listData.i(
            BaseListModel(
                isRefresh = false,
                nextPage = if (parser.nextPage) 1 else 0,
                list = parser.list
            )
        )
    }
}
