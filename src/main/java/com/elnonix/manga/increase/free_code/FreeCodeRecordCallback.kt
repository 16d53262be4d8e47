/*
 * Reports the paged list of redeemed free codes to FreeCodeViewModel.exchangeResult. On success it
 * sends the parsed items, and on failure it sends the error code, message and network flag.
 */
package com.elnonix.manga.increase.free_code

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class FreeCodeRecordCallback(
    val viewModel: FreeCodeViewModel,
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String?, isNetErr: Boolean) {
        viewModel.exchangeResult.i(
            BaseListModel(
                errorCode = code,
                errorMsg = msg,
                isNetErr = isNetErr
            )
        )
    }

    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) {
            result.fromJson<BaseListViewModel.ModelBaseList<ModelCode>>()
        }
        // Only the list is kept, and any other fields of the parsed page are dropped.
        viewModel.exchangeResult.i(
            BaseListModel(
                pageList = model.list
            )
        )
    }
}
