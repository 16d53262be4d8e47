/*
 * Requests a user's coin order list from the API one page at a time. loadData cancels any running
 * load, resets the timestamp cursor and posts the first request, while readMore posts a further
 * request with the current cursor. Each request hands its result to a callback that receives this
 * view model.
 */
package com.elnonix.manga.wallet.coins

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrder
import com.elnonix.manga.model.pay.ModelOrderList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CoinsRecordViewModel : BaseListViewModel() {

    /**
     * Only the latest loadData job is kept here, so the next loadData can cancel it; readMore jobs
     * are never stored here.
     */
    var loadJob: Job? = null
    /** Set to true when the login has expired during a load. */
    val items = MutableLiveData<Boolean>()

    fun loadData(consume: Boolean) {
        loadJob?.cancel()
        // reset the paging cursor
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/user/order/list")
            builder.params["orderType"] = 1
            // The consume flag selects the record kind sent to the server: true sends type 2 and
            // false sends type 3.
            builder.params["type"] = if (consume) 2 else 3
            builder.params["timestamp"] = lastTimestamp
            builder.callback = CoinsRecordLoadCallback(this@CoinsRecordViewModel)
            builder.post()
        }
    }

    /**
     * The launched Job goes back to the caller instead of into loadJob, so loadData does not
     * cancel it.
     */
    fun readMore(consume: Boolean): Job =
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/user/order/list")
            builder.params["orderType"] = 1
            builder.params["type"] = if (consume) 2 else 3
            builder.params["timestamp"] = lastTimestamp
            builder.callback = CoinsRecordReadMoreCallback(this@CoinsRecordViewModel)
            builder.post()
        }
}
