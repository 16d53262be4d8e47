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
 * First-page loader for free card records. Every outcome, success or failure, is posted to
 * viewModel.data.
 */
class FreeCardRecordLoadDataCallback(private val viewModel: FreeCardRecordViewModel) : ApiResultCode() {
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
        // Parsing runs on the IO dispatcher, off the caller's thread.
        val rError = withContext(AppDispatchers.IO) {
            result.fromJson<BaseListViewModel.ModelBaseList>()
        }
        // Only 1000 counts as success. Any other code goes through failure with retry disabled,
        // using the network error text when msg is null.
        if (rError.code == 1000) {
            viewModel.timestamp = rError.timestamp
            viewModel.data.i(
                BaseListModel(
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
