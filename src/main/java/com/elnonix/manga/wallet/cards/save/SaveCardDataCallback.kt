package com.elnonix.manga.wallet.cards.save

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class SaveCardDataCallback(private val viewModel: SaveCardViewModel) :
    ApiResultCode() {
    override suspend fun success(response: String) {
        val result = fromJson<SaveCardViewModel.ModelSaveCardResult>(response)
        // This is stored before the main-thread handoff so the next loadData pages from this
        // response's timestamp.
        viewModel.lastTimestamp = result.timestamp
        withContext(Dispatchers.Main) {
            viewModel.mList.value = BaseListViewModel.ModelBaseList().apply {
                list = result.list
                nextPage = result.nextPage
                timestamp = result.timestamp
            }
            viewModel.viewState = BaseListViewModel.VIEW_STATE_CONTENT
        }
    }

    /**
     * lastTimestamp is left unchanged on failure, so a retry requests the same page again. The
     * error code and message are passed to observers through mList.
     */
    override suspend fun failure(errorCode: Int, message: String?, isSystem: Boolean) {
        withContext(Dispatchers.Main) {
            viewModel.mList.value = BaseListViewModel.ModelBaseList().apply {
                error = message
                this.errorCode = errorCode
            }
            viewModel.viewState = BaseListViewModel.VIEW_STATE_ERROR
        }
    }
}
