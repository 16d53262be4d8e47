/*
 * Handles the reply to a further coin record request. It decodes and stores the timestamp like
 * CoinsRecordLoadCallback, but it posts list models whose first argument is false, and it never
 * calls setOffset on UserViewModel.
 */
package com.elnonix.manga.wallet.coins

import com.elnonix.manga.model.pay.ModelOrder
import com.elnonix.manga.model.pay.ModelOrderList

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext

class CoinsRecordReadMoreCallback(val viewModel: CoinsRecordViewModel) : ApiResultCode() {

    override suspend fun success(json: String) {
        val model = withContext(Dispatchers.Default) {
            json.fromJson<ModelOrderList>()
        }
        viewModel.lastTimestamp = model.timestamp

        viewModel.listData.postValue(BaseListModel(
            false,
            loadMoreStatus = if (model.nextPage) 1 else 0,
            list = model.list ?: mutableListOf()
        ))
    }

    /**
     * The code, message and network-check flag pass through unchanged, with the same false flag as
     * success.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelOrder>(false, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetWork))
    }

    /**
     * As in CoinsRecordLoadCallback, true goes to items after the base class handling.
     */
    override suspend fun loginInvalid() {
        super.loginInvalid()
        viewModel.items.postValue(true)
    }
}
