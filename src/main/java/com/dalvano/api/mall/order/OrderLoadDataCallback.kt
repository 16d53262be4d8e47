/*
 * Turns a first-page order list response into a BaseListModel posted to viewModel.listData.
 * success parses the JSON on the IO dispatcher, records the timestamp, and accepts only code 1000.
 * Any other code goes through failure with the server message or a localized fallback, and with
 * shouldCheckNetwork false.
 */
package com.dalvano.api.mall.order

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import com.dalvano.api.mall.R
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class OrderLoadDataCallback(@JvmField val viewModel: OrderViewModel) :
    ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelOrder>(code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
        )
    }

    override suspend fun success(data: String) {
        val result = withContext(Dispatchers.IO) {
            fromJson<BaseListViewModel.ModelBaseList<ModelOrder>>(data)
        }

        // Stored before the code check, so even a rejected response updates lastTimestamp.
        viewModel.lastTimestamp = result.timestamp

        // loadMoreStatus becomes 1 when the server reports a further page, else 0.
        if (result.code == 1000) {
            viewModel.listData.postValue(
                BaseListModel<ModelOrder>(
                    loadMoreStatus = if (result.nextPage) 1 else 0,
                    list = result.list
                )
            )
        } else {
            val msgNet = result.msg
                ?: AppContext.get().getString(R.string.error_load_data_network)
            failure(result.code, msgNet, false)
        }
    }
}
