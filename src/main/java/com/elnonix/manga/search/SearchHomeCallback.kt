/*
 * Loads the search home: its hot searches replace the view model's fallback and pending lists, and
 * the batch and extra lists are emptied. On refresh the hot section becomes the next batch, and
 * the model is then posted to recommendLiveData with code 1000.
 */
package com.elnonix.manga.search

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class SearchHomeCallback(
    private val viewModel: SearchViewModel,
    private val refresh: Boolean
) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, serviceError: Boolean) {
        viewModel.recommendLiveData.postValue(ResultInfo(message, serviceError, code, null))
    }

    override suspend fun success(response: String) {
        val model = withContext(Dispatchers.IO) {
            response.fromJson<SearchViewModel.ModelSearchHome>()
        }
        viewModel.requestFrequency = model.requestFrequency
        viewModel.fallbackList.clear()
        viewModel.fallbackList.addAll(model.hotSearch ?: arrayListOf())
        // pendingList is refilled under its own lock, so code locking it never sees it half empty.
        synchronized(viewModel.pendingList) {
            viewModel.pendingList.clear()
            viewModel.pendingList.addAll(viewModel.fallbackList)
        }
        viewModel.batchList.clear()
        viewModel.extraList.clear()
        if (refresh) {
            model.hotSearch = viewModel.takeNextBatch()
        }
        viewModel.recommendLiveData.postValue(ResultInfo("", false, 1000, model))
    }
}
