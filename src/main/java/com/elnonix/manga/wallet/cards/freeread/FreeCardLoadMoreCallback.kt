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
 * Load-more for free cards. Every result is posted with isRefresh = false, which sets it apart
 * from a first-page load.
 */
class FreeCardLoadMoreCallback(private val viewModel: FreeCardViewModel) : ApiResultCode() {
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
            // Parses ModelBaseList, so viewModel.count keeps the value from the first page.
            result.fromJson<BaseListViewModel.ModelBaseList>()
        }
        if (rError.code == 1000) {
            viewModel.timestamp = rError.timestamp
            viewModel.data.i(
                BaseListModel(
                    isRefresh = false,
                    hasMore = rError.hasMore,
                    list = rError.list
                )
            )
        } else {
            // Non-1000 codes are reported without retry, falling back to the network error text
            // when msg is null.
            failure(
                rError.code,
                rError.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                false
            )
        }
    }
}
