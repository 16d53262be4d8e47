package com.elnonix.manga.libbase.new_device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewDeviceViewModel : ViewModel() {
    /**
     * Set to a fresh [StartUiState] each time the app's screens come to the foreground; it starts
     * with one, so an observer also runs once when it starts observing.
     */
    val stateLiveData = MutableLiveData(StartUiState())
    var statusLoaded = false

    /** The user closed the discount-gift entry of the Premium page; it stays closed for the session. */
    var popupShowing = false

    /** The stores' discount gift was received: their gift entry goes. */
    val discountGiftReceived = MutableLiveData<Boolean>()

    private var statusJob: Job? = null

    /**
     * The free-reading card frame the user status offers on the book pages (null when it offers
     * none); the multi-comic detail feed shows it.
     */
    val bookFloatFrame = MutableLiveData<ModelBookFloatFrame?>()

    fun initUserStatus() {
        // Cancelling the previous job means repeated calls leave at most one status request
        // running.
        statusJob?.cancel()
        statusJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/status").apply {
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val status = fromJson<ModelUserStatus>(result)
                        statusLoaded = true
                        bookFloatFrame.postValue(status.bookFloatFrame)
                    }
                }
            }.post()
        }
    }

    class StartUiState
}
