package com.elnonix.manga.explore.original

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategoryViewModel : BaseListViewModel<ModelCategoryInfo>() {

    val tabs = MutableLiveData<List<ModelCategoryTab>>()

    private var job: Job? = null

    /**
     * A refresh starts over from the first page, while other calls continue from the stored
     * timestamp.
     */
    fun getCategoryContent(sort: Int, tabId: String, isRefresh: Boolean) {
        if (isRefresh) {
            // Cancel the in-flight request so an older page cannot post after the refresh. Only a
            // refresh cancels; other calls just replace the stored job.
            job?.cancel()
            timestamp = 0L
        }
        // The job is kept so the next refresh can cancel it.
        job = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/original/genres")
            builder.params["sort"] = sort
            // The timestamp works as the paging cursor: 0 asks for the first page, and each
            // successful response replaces it.
            builder.params["timestamp"] = timestamp
            builder.params["tabId"] = tabId
            builder.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, message: String, retry: Boolean) {
                    responseLiveData.postValue(Response(code = code, msg = message, retry = retry))
                }

                override suspend fun onSuccess(json: String) {
                    val response = fromJson<BaseListViewModel.ModelBaseList<ModelCategoryInfo>>(json)
                    // 1000 marks a successful response
                    if (response.code == 1000) {
                        timestamp = response.timestamp
                        responseLiveData.postValue(
                            Response(
                                isRefresh,
                                if (response.nextPage) 1 else 0,
                                data = response.list
                            )
                        )
                    } else {
                        // Non-1000 codes go through the same error path without retry, using a
                        // generic network message when none is returned.
                        onError(
                            response.code,
                            response.msg ?: AppContext.get()
                                .getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
            }
            builder.post()
        }
    }

    fun getTab() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/original/categories")
            builder.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, message: String, retry: Boolean) {
                }

                override suspend fun onSuccess(json: String) {
                    val response = fromJson<BaseListViewModel.ModelBaseList<ModelCategoryTab>>(json)
                    // postValue is used because this runs on the IO dispatcher.
                    tabs.postValue(response.list)
                }
            }
            builder.post()
        }
    }

}
