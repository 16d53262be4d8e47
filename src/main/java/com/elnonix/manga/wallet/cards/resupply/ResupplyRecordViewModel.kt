package com.elnonix.manga.wallet.cards.resupply

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The resupply card records (card type 2, type 0), paged by the server's timestamp.
 */
class ResupplyRecordViewModel: BaseListViewModel() {

    private var loadJob: Job? = null
    private var moreJob: Job? = null

    fun loadData() {
        // Cancels any earlier first-page request before starting a new one, so only the latest
        // refresh is kept in loadJob.
        loadJob?.cancel()
        moreJob?.cancel()
        // Zero restarts paging from the first page, since this value is sent as the paging cursor.
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            request().apply { callback = RecordLoadDataCallback(this@ResupplyRecordViewModel) }.post()
        }
    }

    fun loadMore() {
        // This job is kept in moreJob, so a later loadData cancels it.
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            request().apply { callback = RecordLoadMoreCallback(this@ResupplyRecordViewModel) }.post()
        }
    }

    // Sends the cursor from the last successful response. A failed page leaves it unchanged, so
    // retrying asks for the same page.
    private fun request() = APIBuilder("api/new/wallet/cardBag/usage/details").apply {
        params["cardType"] = 2
        params["type"] = 0
        params["timestamp"] = lastTimestamp
    }
}
