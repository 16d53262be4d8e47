package com.dalvano.api.mall.order

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Pages of the user's mall orders of one type (api/store/orders/list). Each reply stores its
 * cursor in lastTimestamp, which loadMore sends next; OrderLoadDataCallback and
 * OrderLoadMoreCallback post the pages to listData.
 */
class OrderViewModel : BaseListViewModel() {

    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null

    fun loadData(type: Int) {
        // Zero asks for the first page, and each reply stores the cursor that loadMore sends next.
        lastTimestamp = 0
        // A new refresh cancels the one still running and any page still loading, so an older
        // reply cannot overwrite newer results.
        loadJob?.cancel()
        loadMoreJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/store/orders/list")
            request.params["type"] = type
            request.params["timestamp"] = lastTimestamp
            request.callback = OrderLoadDataCallback(this@OrderViewModel)
            request.post()
        }
    }

    fun loadMore(type: Int) {
        loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/store/orders/list").apply {
                this.params["type"] = type
                // Sends the cursor stored by the previous reply, so pages follow on from the last
                // one loaded.
                this.params["timestamp"] = lastTimestamp
                callback = OrderLoadMoreCallback(this@OrderViewModel)
            }.post()
        }
    }
}
