/*
 * Handles the response for the following pages the same way as the first load. The difference is
 * that both success and failure post firstPage = false, so observers can tell these results apart
 * from a first page. The user balances are not updated here. An invalid login still sets items to
 * true.
 */
package com.elnonix.manga.wallet.gems

import com.elnonix.manga.model.pay.ModelOrder
import com.elnonix.manga.model.pay.ModelOrderList
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class GemsRecordReadMoreCallback(private val viewModel: GemsRecordViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val data = withContext(Dispatchers.IO) {
            result.orEmpty().fromJson<ModelOrderList>()
        }

        viewModel.lastTimestamp = data.timestamp

        // A missing next page gives loadMoreStatus 0, and a null list is posted as an empty one.
        viewModel.listData.postValue(BaseListModel<ModelOrder>(
            firstPage = false,
            loadMoreStatus = if (data.nextPage) 1 else 0,
            list = data.list ?: ArrayList()
        ))
    }

    override suspend fun failure(code: Int, errorMsg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelOrder>(
            firstPage = false,
            code = code,
            errorMsg = errorMsg,
            shouldCheckNetWork = shouldCheckNetWork,
        ))
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        viewModel.items.postValue(true)
    }
}
