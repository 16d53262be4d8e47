/*
 * Handles a further page of search results: it parses the response on the IO dispatcher,
 * highlights the keyword in its list and stores its timestamp on the view model. It then posts the
 * model, or on failure the error with no payload, to errorLiveData.
 */
package com.elnonix.manga.search

import com.elnonix.manga.model.ModelSearch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class SearchMoreCallback(
    private val viewModel: SearchViewModel,
    private val keyword: String
) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, serviceError: Boolean) {
        viewModel.errorLiveData.postValue(ResultInfo(message, serviceError, code, null))
    }

    override suspend fun success(response: String) {
        val model = withContext(Dispatchers.IO) {
            response.fromJson<ModelSearch>()
        }
        val dataList = model.list ?: ArrayList()
        viewModel.highlightKeyword(keyword, dataList)
        viewModel.timestamp = model.timestamp
        viewModel.errorLiveData.postValue(ResultInfo("", false, model.code, model))
    }
}
