package com.elnonix.manga.wallet.cards.freeread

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
import unnamed.PagingAdapter

/**
 * Pages through the free-card usage records, using the server's timestamp as a cursor held in
 * lastTimestamp.
 */
class FreeCardRecordViewModel : BaseListViewModel<ModelFreeCard>() {

    private var loadJob: Job? = null

    fun loadData(expired: Boolean) {
        // A newer load replaces any unfinished one, so a late reply for the other expired filter
        // cannot overwrite this list.
        loadJob?.cancel()
        // Resetting the cursor to 0 before launching makes this request fetch the first page.
        lastTimestamp = 0

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/cardBag/usage/details")
            builder.params["cardType"] = 3
            // Sends 2 when expired is true and 1 otherwise.
            builder.params["type"] = if (expired) 2 else 1
            builder.params["timestamp"] = lastTimestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    liveData.postValue(
                        BaseListViewModel.ListState(
                            errorCode = code,
                            errorMsg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }

                override suspend fun success(response: String) {
                    val data = fromJson<BaseListViewModel.ModelBaseList<ModelFreeCard>>(response)
                    // 1000 marks a successful response
                    if (data.code == 1000) {
                        // The server returns the cursor for the next page; loadMore sends it back
                        // unchanged.
                        lastTimestamp = data.timestamp
                        liveData.postValue(
                            BaseListViewModel.ListState(
                                loadMoreState = PagingAdapter.loadMoreState(data.hasMore),
                                items = data.items
                            )
                        )
                    } else {
                        // A non-1000 code goes through the same failure path, falling back to a
                        // string resource when the message is null, with shouldCheckNetwork false.
                        failure(
                            data.code,
                            data.message ?: AppContext.get()
                                .getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
            }
            builder.execute()
        }
    }

    /**
     * Continues from the cursor left by the last successful load. This job is not stored in
     * loadJob, so loadData does not cancel it.
     */
    fun loadMore(expired: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/cardBag/usage/details")
            builder.params["cardType"] = 3
            builder.params["type"] = if (expired) 2 else 1
            builder.params["timestamp"] = lastTimestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // isRefresh = false marks this error as coming from a next-page load, not a
                    // refresh.
                    liveData.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = false,
                            errorCode = code,
                            errorMsg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }

                override suspend fun success(response: String) {
                    val data = fromJson<BaseListViewModel.ModelBaseList<ModelFreeCard>>(response)
                    // 1000 marks a successful response
                    if (data.code == 1000) {
                        lastTimestamp = data.timestamp
                        liveData.postValue(
                            BaseListViewModel.ListState(
                                isRefresh = false,
                                loadMoreState = PagingAdapter.loadMoreState(data.hasMore),
                                items = data.items
                            )
                        )
                    } else {
                        failure(
                            data.code,
                            data.message ?: AppContext.get()
                                .getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
            }
            builder.execute()
        }
    }
}
