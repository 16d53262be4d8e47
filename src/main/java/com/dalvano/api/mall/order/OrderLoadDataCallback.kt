package com.dalvano.api.mall.order

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import unnamed.StringResourceIds2

class OrderLoadDataCallback(@JvmField val viewModel: OrderViewModel) :
    ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, loadMore: Boolean) {
        viewModel.listData.postValueEx(
            BaseListModel(code = code, msg = msg, loadMore = loadMore)
        )
    }

    override suspend fun success(data: String) {
        val result = withContext(AppDispatchers.io) {
            data.parseOrderLoadData()
        }

        // Stored before the code check, so lastTimestamp updates even when the result code is not
        // 1000.
        viewModel.lastTimestamp = result.timestamp

        if (result.code == 1000) {
            viewModel.listData.postValueEx(
                BaseListModel(
                    loadMoreStatus = if (result.nextPage) 1 else 0,
                    list = result.list
                )
            )
        } else {
            // Falls back to the generic network error text when the server sends no message.
            val msgNet = result.msg
                ?: AppContext.get().getString(StringResourceIds2.error_load_data_network)
            // A bad result code is always reported with loadMore set to false.
            failure(result.code, msgNet, false)
        }
    }
}
