/*
 * Holds the free-books list state and starts its requests on the IO dispatcher. load restarts from
 * timestamp 0 and cancels both running jobs. loadMode sends the timestamp saved by the last
 * successful response, so it depends on an earlier response having arrived.
 */
package com.elnonix.manga.explore.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelFreeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FreeViewModel : BaseListViewModel<ModelFreeItem>() {

    var request: FreeTask? = null
    private var loadJob: Job? = null
    private var modeJob: Job? = null
    /**
     * Milliseconds left until the first item of the first group ends, posted by FreeLoadCallback.
     */
    val timestamp = MutableLiveData<Long>()

    override fun onCleared() {
        request?.cancel()
        request = null
    }

    fun load() {
        // Both jobs are cancelled before lastTimestamp is reset to 0 for the first request.
        loadJob?.cancel()
        modeJob?.cancel()
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/find/freeBooks").let {
                it.params["timestamp"] = lastTimestamp
                it.callback = FreeLoadCallback(this@FreeViewModel)
                it.execute()
            }
        }
    }

    fun loadMode() {
        modeJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/find/freeBooks").let {
                it.params["timestamp"] = lastTimestamp
                it.callback = FreeModeCallback(this@FreeViewModel)
                it.execute()
            }
        }
    }
}
