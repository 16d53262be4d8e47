package com.dalvano.api.mall.order

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import unnamed.StringResourceIds2

class OrderLoadMoreCallback(@JvmField val viewModel: OrderViewModel) :
    ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, loadMore: Boolean) {
        viewModel.listData.postValueEx(
            BaseListModel(false, code = code, msg = msg, loadMore = loadMore)
        )
    }

    override suspend fun success(data: String) {
        val result = withContext(AppDispatchers.io) {
            data.parseOrderLoadMore()
        }

        // Stored before the code check, so lastTimestamp updates even when this page's result code
        // is not 1000.
        viewModel.lastTimestamp = result.timestamp

        if (result.code == 1000) {
            viewModel.listData.postValueEx(
                BaseListModel(
                    false,
                    if (result.nextPage) 1 else 0,
                    list = result.list
                )
            )
        } else {
            val msgNet = result.msg
                ?: AppContext.get().getString(StringResourceIds2.error_load_data_network)
            // Always reports loadMore as false here, unlike transport failures, which pass their
            // own flag.
            failure(result.code, msgNet, false)
        }
    }
}
