package com.elnonix.manga.wallet.cards.freeread

import kotlinx.coroutines.Dispatchers
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.R
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

/**
 * First page of free cards. Unlike the load-more callback, it parses ModelFreeCardResult.
 */
class FreeCardLoadDataCallback(private val viewModel: FreeCardViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, haveRetry: Boolean) {
        viewModel.data.i(
            BaseListModel(
                code = code,
                message = message,
                retryEnabled = haveRetry
            )
        )
    }

    override suspend fun success(result: String) {
        val rError = withContext(AppDispatchers.IO) {
            result.fromJson<FreeCardViewModel.ModelFreeCardResult>()
        }
        if (rError.code == 1000) {
            viewModel.timestamp = rError.timestamp
            // count is only updated here. FreeCardLoadMoreCallback parses ModelBaseList and leaves
            // count unchanged.
            viewModel.count = rError.count
            viewModel.data.i(
                BaseListModel(
                    hasMore = rError.hasMore,
                    list = rError.list
                )
            )
        } else {
            // Codes other than 1000 go through failure with retry disabled, using the network
            // error text when msg is null.
            failure(
                rError.code,
                rError.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                false
            )
        }
    }
}
