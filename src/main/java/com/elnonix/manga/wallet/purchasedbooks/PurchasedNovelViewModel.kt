/*
 * Fetches the purchased works list, with type 2, one page at a time on the IO dispatcher. loadData
 * cancels both running jobs, resets lastTimestamp to 0 and requests the first page, while loadMore
 * sends the timestamp that the last successful reply stored. The request callbacks post results to
 * listData.
 */
package com.elnonix.manga.wallet.purchasedbooks

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PurchasedNovelViewModel : BaseListViewModel() {
    private var job: Job? = null
    private var moreJob: Job? = null

    fun loadData() {
        // Both jobs are cancelled so an older request does not keep running beside the refresh.
        job?.cancel(null)
        moreJob?.cancel(null)
        lastTimestamp = 0L
        job = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/purchased/works")
            builder.params["type"] = 2
            builder.params["timestamp"] = lastTimestamp
            builder.callback = LoadDataRequest(this@PurchasedNovelViewModel)
            builder.post()
        }
    }

    fun loadMore() {
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/purchased/works")
            builder.params["type"] = 2
            builder.params["timestamp"] = lastTimestamp
            builder.callback = LoadMoreRequest(this@PurchasedNovelViewModel)
            builder.post()
        }
    }
}
