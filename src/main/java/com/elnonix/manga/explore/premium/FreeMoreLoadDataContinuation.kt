/*
 * Handles the reply to the first-page request of the premium free list. On success it parses the
 * JSON into ModelBaseList, stores its timestamp on the view model and passes a BaseListModel to
 * viewModel.listData through i. On failure it passes a BaseListModel that carries only the code,
 * the message and the network flag.
 */
package com.elnonix.manga.explore.premium

import com.google.gson.Gson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel

class FreeMoreLoadDataContinuation(val viewModel: PremiumFreeMoreViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        viewModel.listData.i(
            BaseListModel(code = code, msg = msg, isNetworkError = isNetworkError)
        )
    }

    override suspend fun success(resultJson: String) {
        val parser = withContext(AppDispatchers.io) {
            Gson().fromJson(
                resultJson,
                BaseListViewModel.ModelBaseList::class.java
            )
        }
        viewModel.lastTimestamp = parser.timestamp
        // The reply's nextPage is a boolean but the model takes an Int: true becomes 1 and false
        // becomes 0.
        viewModel.listData.i(
            BaseListModel(
                nextPage = if (parser.nextPage) 1 else 0,
                list = parser.list
            )
        )
    }
}
