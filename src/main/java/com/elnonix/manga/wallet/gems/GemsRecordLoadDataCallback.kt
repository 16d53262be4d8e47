/*
 * Turns the response of a record load into view-model updates. On success, the JSON is parsed on
 * Dispatchers.IO, the user balances and timestamp are stored, and a list model is posted. On
 * failure, an error model is posted to listData. On an invalid login, items is set to true.
 * Because postValue is used, these updates can come from any thread.
 */
package com.elnonix.manga.wallet.gems

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrder
import com.elnonix.manga.model.pay.ModelOrderList
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class GemsRecordLoadDataCallback(private val viewModel: GemsRecordViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val data = withContext(Dispatchers.IO) {
            result.orEmpty().fromJson<ModelOrderList>()
        }

        // Update the app-wide user state with the balances from this response
        AppContext.viewModel(UserViewModel::class.java)
            .setOffset(data.goods, data.giftGoods)

        // The timestamp is stored before the list is posted, so it is already set when observers
        // react.
        viewModel.lastTimestamp = data.timestamp

        // loadMoreStatus is 1 when the response reports a next page and 0 otherwise, and a null
        // list becomes an empty one.
        viewModel.listData.postValue(BaseListModel<ModelOrder>(
            loadMoreStatus = if (data.nextPage) 1 else 0,
            list = data.list ?: ArrayList()
        ))
    }

    override suspend fun failure(code: Int, errorMsg: String, shouldCheckNetWork: Boolean) {
        // Only the error fields are filled in; the other fields keep BaseListModel's defaults.
        viewModel.listData.postValue(BaseListModel<ModelOrder>(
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
