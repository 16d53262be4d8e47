package com.dalvano.api.mall.order

import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.dalvano.api.mall.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrderViewModel : BaseListViewModel<ModelOrder>() {

    private var loadJob: Job? = null

    override fun loadData(type: Int) {
        // Zero asks for the first page, and each reply stores the cursor that loadMore sends next.
        timestamp = 0
        // A new refresh cancels the one still running, so an older reply cannot overwrite newer
        // results.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/store/orders/list")
            request.params["type"] = type
            request.params["timestamp"] = timestamp
            request.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, msg: String, showToast: Boolean) {
                    // postValue is used because this runs on the IO dispatcher, not the main
                    // thread.
                    resultData.postValue(
                        BaseListViewModel.BaseResult(
                            errorCode = code,
                            errorMsg = msg,
                            showToast = showToast,
                        )
                    )
                }

                override suspend fun onSuccess(json: String) {
                    val data = fromJson<BaseListViewModel.ModelBaseList<ModelOrder>>(json)
                    // The cursor is taken before the code is checked, so a reply with a
                    // non-success code still moves it.
                    timestamp = data.timestamp
                    // 1000 is the success code of the server
                    if (data.code == 1000) {
                        resultData.postValue(
                            BaseListViewModel.BaseResult(
                                // 1 when another page follows, else 0
                                hasMore = if (data.nextPage) 1 else 0,
                                data = data.list,
                            )
                        )
                    } else {
                        // Server-side failures reuse the error path without a toast and fall back
                        // to a local message when msg is null.
                        onError(
                            data.code,
                            data.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
            }
            request.post()
        }
    }

    override fun loadMore(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/store/orders/list").apply {
                this.params["type"] = type
                // Sends the cursor stored by the previous reply, so pages follow on from the last
                // one loaded.
                this.params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun onError(code: Int, msg: String, showToast: Boolean) {
                        resultData.postValue(
                            BaseListViewModel.BaseResult(
                                isRefresh = false,
                                errorCode = code,
                                errorMsg = msg,
                                showToast = showToast,
                            )
                        )
                    }

                    override suspend fun onSuccess(json: String) {
                        val data = fromJson<BaseListViewModel.ModelBaseList<ModelOrder>>(json)
                        timestamp = data.timestamp
                        // 1000 is the success code of the server
                        if (data.code == 1000) {
                            // isRefresh = false marks this page as one to append rather than a
                            // replacement list.
                            resultData.postValue(
                                BaseListViewModel.BaseResult(
                                    isRefresh = false,
                                    // 1 when another page follows, else 0
                                    hasMore = if (data.nextPage) 1 else 0,
                                    data = data.list,
                                )
                            )
                        } else {
                            onError(
                                data.code,
                                data.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    }
                }
            }.post()
        }
    }

}
