package com.elnonix.manga.explore.premium

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Paged list of premium free books, where the server's timestamp is the cursor for the next page.
 */
class PremiumFreeMoreViewModel : BaseListViewModel<ModelPremiumFree>() {

    private var loadJob: Job? = null

    override fun loadData() {
        // A new refresh cancels the one still running, so an older first page cannot post over a
        // newer one.
        loadJob?.cancel()
        // Resetting the cursor to 0 makes the refresh request the first page.
        timestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/premiumBook/book/list")
            builder.params["timestamp"] = timestamp
            builder.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, msg: String, isTimeOut: Boolean) {
                    listLiveData.postValue(ListState(errorCode = code, errorMsg = msg, errorIsTimeOut = isTimeOut))
                }

                override suspend fun onSuccess(response: String) {
                    val data = response.fromJson<ModelBaseList<ModelPremiumFree>>()
                    // Keep the server's cursor so loadMore asks for the page after this one.
                    timestamp = data.timestamp
                    listLiveData.postValue(
                        ListState(
                            hasMore = if (data.hasMore) 1 else 0,
                            list = data.items
                        )
                    )
                }
            }
            builder.post()
        }
    }

    override fun loadMore() {
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/premiumBook/book/list")
            // Sends the cursor saved by the last successful load.
            builder.params["timestamp"] = timestamp
            builder.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, msg: String, isTimeOut: Boolean) {
                    listLiveData.postValue(
                        ListState(
                            isRefresh = false,
                            errorCode = code,
                            errorMsg = msg,
                            errorIsTimeOut = isTimeOut
                        )
                    )
                }

                override suspend fun onSuccess(response: String) {
                    val data = response.fromJson<ModelBaseList<ModelPremiumFree>>()
                    timestamp = data.timestamp
                    // isRefresh = false marks this page to be appended rather than replacing the
                    // list.
                    listLiveData.postValue(
                        ListState(
                            isRefresh = false,
                            hasMore = if (data.hasMore) 1 else 0,
                            list = data.items
                        )
                    )
                }
            }
            builder.post()
        }
    }
}
