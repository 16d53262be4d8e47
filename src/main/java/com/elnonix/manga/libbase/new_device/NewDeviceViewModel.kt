package com.elnonix.manga.libbase.new_device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewDeviceViewModel : ViewModel() {
    val stateLiveData = MutableLiveData(InitialState())
    var statusLoaded = false

    private var statusJob: Job? = null

    fun initUserStatus() {
        // Cancelling the previous job means repeated calls leave at most one status request
        // running.
        statusJob?.cancel()
        statusJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/status").execute()
        }
    }

    class InitialState
}
