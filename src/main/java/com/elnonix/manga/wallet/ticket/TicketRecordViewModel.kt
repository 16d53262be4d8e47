/*
 * Requests ticket usage records from the wallet API on the IO dispatcher, with a type flag
 * choosing expired or current records. A fresh load cancels any earlier fresh load and resets the
 * timestamp cursor, while loading more sends whatever cursor lastTimestamp currently holds.
 */
package com.elnonix.manga.wallet.ticket

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Pages through ticket usage records (api/new/wallet/tickets/usage/details) with a timestamp cursor
 * kept in the base class; TicketRecordLoadDataCallback and TicketRecordLoadMoreCallback post the
 * pages to listData.
 */
class TicketRecordViewModel : BaseListViewModel() {
    /**
     * Tracks only fresh loads, so a new loadData can cancel one still pending.
     */
    var loadJob: Job? = null

    fun loadData(isExpired: Boolean) {
        loadJob?.cancel()
        // Reset before launching, so the request sends 0 rather than a cursor left from earlier
        // paging.
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/tickets/usage/details")
            builder.params["type"] = if (isExpired) 2 else 1
            builder.params["timestamp"] = lastTimestamp
            builder.callback = TicketRecordLoadDataCallback(this@TicketRecordViewModel)
            builder.post()
        }
    }

    /**
     * loadData never cancels this job, so stopping it is up to the caller.
     */
    fun loadMore(isExpired: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/tickets/usage/details")
            builder.params["type"] = if (isExpired) 2 else 1
            builder.params["timestamp"] = lastTimestamp
            builder.callback = TicketRecordLoadMoreCallback(this@TicketRecordViewModel)
            builder.post()
        }
}
