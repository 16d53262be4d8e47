/*
 * Loads a paged list of premium free books from one endpoint, using the timestamp returned with
 * each page as the cursor for the next request. loadData starts over and cancels any pending load
 * or load-more job. loadMore continues from the last stored timestamp. Both post either the parsed
 * page or the error details into listData as a ListState, with isRefresh set to true for full
 * loads and false for appended pages.
 */
package com.elnonix.manga.explore.premium

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PremiumFreeMoreViewModel : BaseListViewModel() {

    /**
     * Kept so that a new full load can cancel one that is still running.
     */
    private var loadJob: Job? = null

    private var loadMoreJob: Job? = null

    fun loadData() {
        // Cancelling both jobs stops an older response from overwriting the cursor or posting a
        // page after this fresh load starts.
        loadJob?.cancel()
        loadMoreJob?.cancel()
        // Resets the cursor that loadMore would otherwise continue from.
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/premiumBook/book/list")
            builder.params["timestamp"] = lastTimestamp
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    listData.postValue(ListState<ModelPremiumFree>(isRefresh = true, code = code, msg = msg, shouldCheckNetwork = shouldCheckNetwork))
                }

                override suspend fun success(result: String) {
                    val data = result.fromJson<ModelBaseList<ModelPremiumFree>>()
                    // Stored before posting, so a following loadMore sends this page's timestamp.
                    lastTimestamp = data.timestamp
                    listData.postValue(
                        ListState(
                            isRefresh = true,
                            loadMode = if (data.nextPage) 1 else 0,
                            data = data.list
                        )
                    )
                }
            }
            builder.post()
        }
    }

    fun loadMore() {
        // Earlier jobs are not cancelled here, and the request uses whatever cursor the last
        // successful load stored.
        loadMoreJob = viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/premiumBook/book/list")
            builder.params["timestamp"] = lastTimestamp
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    listData.postValue(
                        ListState<ModelPremiumFree>(
                            isRefresh = false,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }

                override suspend fun success(result: String) {
                    val data = result.fromJson<ModelBaseList<ModelPremiumFree>>()
                    // Advances the cursor so the next loadMore asks for the page after this one.
                    lastTimestamp = data.timestamp
                    listData.postValue(
                        ListState(
                            isRefresh = false,
                            loadMode = if (data.nextPage) 1 else 0,
                            data = data.list
                        )
                    )
                }
            }
            builder.post()
        }
    }
}
