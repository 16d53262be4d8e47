package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.R
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

/**
 * Load-more counterpart of FreeCardRecordLoadDataCallback. Both results and failures are posted
 * with isRefresh = false.
 */
class FreeCardRecordLoadMoreCallback(private val viewModel: FreeCardRecordViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, haveRetry: Boolean) {
        viewModel.data.i(
            BaseListModel(
                isRefresh = false,
                code = code,
                message = message,
                retryEnabled = haveRetry
            )
        )
    }

    override suspend fun success(result: String) {
        val rError = withContext(AppDispatchers.IO) {
            result.fromJson<BaseListViewModel.ModelBaseList>()
        }
        // Only 1000 is success. Other codes fall into failure without retry, using the network
        // error text when msg is null.
        if (rError.code == 1000) {
            // Every page's response replaces the stored timestamp.
            viewModel.timestamp = rError.timestamp
            viewModel.data.i(
                BaseListModel(
                    isRefresh = false,
                    hasMore = rError.hasMore,
                    list = rError.list
                )
            )
        } else {
            failure(
                rError.code,
                rError.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                false
            )
        }
    }
}
