package com.elnonix.manga.detail

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import kotlinx.coroutines.withContext

class ReadMoreCallback(private val viewModel: TagDetailViewModel) : ApiResultCode() {
    override suspend fun success(json: String) {
        // Same flow as LoadDataCallback: parse on IO, store the timestamp, then post.
        val list = CoroutineScopes.withContext(AppDispatchers.IO) { parseReadMoreResult(json) }
        viewModel.lastTimestamp = list.timestamp
        // The second argument is 1 when another page follows, else 0.
        viewModel.listData.post(BaseListModel(false, if (list.nextPage) 1 else 0, list = list.list))
    }

    override suspend fun failure(code: Int, message: String, network: Boolean) {
        viewModel.listData.post(BaseListModel(false, code = code, error = message, checkNetwork = network))
    }
}
