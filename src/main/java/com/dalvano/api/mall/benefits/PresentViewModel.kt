package com.dalvano.api.mall.benefits

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ResultInfo

/**
 * Loads today's presents into data ([PresentLoadCallback]) and posts claim outcomes to
 * receiveResult ([PresentReceiveCallback]).
 */
class PresentViewModel : ViewModel() {
    /** Each reply of v1/snapUp/welfareToday: a list of [ModelPresent], or the failure. */
    val data = MutableLiveData<ResultInfo>()
    val receiveResult = MutableLiveData<ResultInfo>()

    fun loadData() {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("v1/snapUp/welfareToday").apply {
                callback = PresentLoadCallback(this@PresentViewModel)
            }.post()
        }
    }

    /**
     * Claims one present for the current user. The present object itself is changed before the
     * result is posted.
     */
    fun receive(present: ModelPresent) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("v1/snapUp/welfareToday/collect").apply {
                params["activityId"] = present.activityId
                callback = PresentReceiveCallback(present, this@PresentViewModel)
            }.post()
        }
    }

    /**
     * min and effectiveTimestamp come from the response on success and are 0 on failure.
     */
    data class ReceiveResult(
        var item: ModelPresent,
        var min: Long,
        var effectiveTimestamp: Long,
    )
}
