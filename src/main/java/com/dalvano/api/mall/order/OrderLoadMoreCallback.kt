/*
 * Load-more counterpart of OrderLoadDataCallback, with the same parsing, timestamp and code-1000
 * handling. Every model it posts passes false as the first positional BaseListModel argument,
 * which is the only difference between the two callbacks.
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

class OrderLoadMoreCallback(@JvmField val viewModel: OrderViewModel) :
    ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelOrder>(false, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
        )
    }

    override suspend fun success(data: String) {
        val result = withContext(Dispatchers.IO) {
            fromJson<BaseListViewModel.ModelBaseList<ModelOrder>>(data)
        }

        // Updated for every parsed response, successful or not.
        viewModel.lastTimestamp = result.timestamp

        // For code 1000, nextPage true gives status 1 and false gives 0; the page's list is posted
        // as received.
        if (result.code == 1000) {
            viewModel.listData.postValue(
                BaseListModel<ModelOrder>(
                    false,
                    if (result.nextPage) 1 else 0,
                    list = result.list
                )
            )
        } else {
            // A null server message falls back to the localized network error string.
            val msgNet = result.msg
                ?: AppContext.get().getString(R.string.error_load_data_network)
            failure(result.code, msgNet, false)
        }
    }
}
