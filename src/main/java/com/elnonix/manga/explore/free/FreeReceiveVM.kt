package com.elnonix.manga.explore.free

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BaseModel

class FreeReceiveVM : BaseListViewModel() {

    private var job: Job? = null

    fun loadData() {
        // Cancel any earlier refresh so an older first-page response cannot arrive after this one.
        job?.cancel()
        // A zero timestamp requests the list from its start.
        lastTimestamp = 0L

        job = viewModelScope.launch(Dispatchers.IO) {
            HttpRequest("api/new/zeroshopping/orderlist").apply {
                params["timestamp"] = lastTimestamp
                callback = FreeReceiveDataCallback(this@FreeReceiveVM)
                post()
            }
        }
    }

    fun loadMore() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpRequest("api/new/zeroshopping/orderlist").apply {
                // Unlike loadData, this keeps the current lastTimestamp as the cursor and is not
                // stored in job.
                params["timestamp"] = lastTimestamp
                callback = FreeReceiveMoreCallback(this@FreeReceiveVM)
                post()
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelFreeReceive(
        val mangaId: String = "",
        val mangaName: String = "",
        val mangaCover: String = "",
        val mangaCategory: List<String>? = arrayListOf(),
        val expireTimestamp: Long = 0,
        val usageTime: Long = 0,
        val isAdMode: Boolean = false
    ) : BaseModel()
}
