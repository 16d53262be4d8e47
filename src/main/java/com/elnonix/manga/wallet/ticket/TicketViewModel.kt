/*
 * Fetches the wallet ticket list from "api/new/wallet/tickets" on the IO dispatcher, either from
 * the start or as a further page. Both paths post the same request and differ only in the
 * timestamp they send and the callback that gets the response. ModelTicketGroupResult is the shape
 * of that response, decoded by the adapter generated for it.
 */
package com.elnonix.manga.wallet.ticket

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TicketViewModel : BaseListViewModel() {

    /**
     * Kept so that a repeated loadData cancels the previous first-page request before it starts
     * another.
     */
    var loadJob: Job? = null
    var pageNumber: Int? = null

    fun loadData() {
        loadJob?.cancel()
        // Resetting to 0 makes this request ask for the first page, while loadMore sends whatever
        // lastTimestamp holds when it launches.
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/wallet/tickets")
            request.params["timestamp"] = lastTimestamp
            request.callback = TicketLoadDataCallback(this@TicketViewModel)
            request.post()
        }
    }

    fun loadMore() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/wallet/tickets")
            request.params["timestamp"] = lastTimestamp
            request.callback = TicketLoadMoreCallback(this@TicketViewModel)
            request.post()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelTicketGroupResult(val ticketType: Int = 0,
                                      val ticketChip: Int = 0,
                                      val plateId: Int = 0,
                                      val list: MutableList<ModelTicketGroup> = mutableListOf(),
                                      val nextPage: Boolean = false,
                                      val timestamp: Long = 0): APIModel()
}
