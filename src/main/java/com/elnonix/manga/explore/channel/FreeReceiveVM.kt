/*
 * Loads a cursor-paged list of free-receive manga records by posting to the order-list endpoint.
 * loadData cancels any running load and load-more, resets the timestamp cursor to zero and hands
 * the response to LoadCallback, which stores the server's next cursor in timestamp; loadMore then
 * posts with that cursor and hands the response to LoadMoreCallback.
 */
package com.elnonix.manga.explore.channel

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.BaseModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.q0_2

class FreeReceiveVM : BaseListViewModel<FreeReceiveVM.ModelFreeReceive>() {

    var job: Job? = null
    private var loadMoreJob: Job? = null

    /**
     * Each field has a default so the generated Moshi adapter can fall back to it when a key is
     * missing from the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class ModelFreeReceive(
        var mangaId: String = "",
        var mangaName: String = "",
        var mangaCover: String = "",
        var mangaCategory: MutableList<String>? = mutableListOf(),
        var expireTimestamp: Long = 0,
        var usageTime: Long = 0
    ) : BaseModel()

    fun loadData() {
        job?.cancel(null)
        loadMoreJob?.cancel(null)
        timestamp = 0L
        job = viewModelScope.launch(q0_2.b) {
            val builder = APIBuilder("api/new/zeroshopping/orderlist")
            builder.params["timestamp"] = timestamp
            builder.callback = LoadCallback(this@FreeReceiveVM)
            builder.post()
        }
    }

    /**
     * Tracked in loadMoreJob, so a refresh cancels a load-more in progress.
     */
    fun loadMore() {
        loadMoreJob = viewModelScope.launch(q0_2.b) {
            val builder = APIBuilder("api/new/zeroshopping/orderlist")
            builder.params["timestamp"] = timestamp
            builder.callback = LoadMoreCallback(this@FreeReceiveVM)
            builder.post()
        }
    }
}
