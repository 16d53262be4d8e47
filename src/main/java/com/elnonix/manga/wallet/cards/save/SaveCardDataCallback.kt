package com.elnonix.manga.wallet.cards.save

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel

class SaveCardDataCallback(private val viewModel: SaveCardViewModel) :
    ApiResultCode() {
    override suspend fun success(data: String) {
        val result = withContext(Dispatchers.Default) {
            fromJson<SaveCardViewModel.ModelSaveCardResult>(data)
        }
        // This is stored before publishing so the next loadData pages from this response's
        // timestamp.
        viewModel.lastTimestamp = result.timestamp
        if (result.code == 1000) {
            viewModel.listData.postValue(
                BaseListModel(loadMoreStatus = if (result.nextPage) 1 else 0, list = result.list)
            )
        } else {
            failure(result.code, result.msg ?: "", false)
        }
    }

    /**
     * lastTimestamp is left unchanged on failure, so a retry requests the same page again. The
     * error code and message are passed to observers through listData.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelSaveCard>(code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
        )
    }
}
