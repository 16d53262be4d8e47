/*
 * Loads a comic's ticket details page by page from one endpoint, using a timestamp cursor.
 * loadData resets the cursor and replaces any running first-page job. loadMore posts from the
 * current cursor through requestLoadMore. Both run on the IO dispatcher and pass the response to
 * callbacks that receive this view model.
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
import androidx.lifecycle.MutableLiveData

class TicketDetailViewModel : BaseListViewModel() {
    @JsonClass(generateAdapter = true)
    data class ModelTicketDetailResult(
        val tickets: Int = 0,
        val list: MutableList<ModelTicket> = mutableListOf(),
        val nextPage: Boolean = false,
        val timestamp: Long = 0L
    ) : APIModel()

    /**
     * Only the first-page load is tracked here; loadMore returns its job to the caller instead.
     */
    var loadJob: Job? = null

    /** The ticket count of the comic, from the first page. */
    val listState = MutableLiveData<Int>()

    fun loadData(mangaId: String) {
        // Cancelling first stops a still-running earlier first-page job before the new one starts.
        loadJob?.cancel()
        lastTimestamp = 0L

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val url = "api/new/wallet/tickets/details"
            val request = APIBuilder(url)
            request.params["mangaId"] = mangaId
            // Reads the cursor inside the coroutine, after the reset above, so the first page
            // starts from 0.
            request.params["timestamp"] = lastTimestamp
            request.callback = TicketDetailLoadDataCallback(this@TicketDetailViewModel)
            request.post()
        }
    }

    /** The next page from the stored cursor (TicketDetailLoadMoreRequest). */
    fun loadMore(mangaId: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            requestLoadMore(mangaId, this@TicketDetailViewModel)
        }
}
