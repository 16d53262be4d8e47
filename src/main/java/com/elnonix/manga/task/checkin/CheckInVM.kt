package com.elnonix.manga.task.checkin

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiPostRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ResultInfo
import unnamed.ResultLiveData

class CheckInVM : BaseViewModel() {

    @JsonClass(generateAdapter = true)
    data class ModelCheckInResult(
        val id: Long = 0,
        val extra: Int = 0
    ) : APIModel()

    val liveData = ResultLiveData<ResultInfo<*>>()

    fun checkIn(n: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = ArrayList<Any>()
            params.add(0)
            val request = ApiPostRequest("https://task.reader.example/" + "api/task/sign")
            request.params["n"] = n
            request.params["experiment_group_ids"] = params
            request.callback = CheckInResultCallback(this@CheckInVM)
            request.post()
        }
    }

    fun checkInWithAd() {
        val extraId = (getResultLiveData().value as? ResultInfo<*>)?.payload
            .let { (it as? ModelCheckInResult)?.id } ?: 0L
        val extraReward = (getResultLiveData().value as? ResultInfo<*>)?.payload
            .let { (it as? ModelCheckInResult)?.extra } ?: 0
        // The ad bonus reuses the id and extra from the last check-in result; without a positive
        // id, 1003 is posted and no request is sent.
        if (extraId <= 0L) {
            liveData.value = ResultInfo(1003)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("https://task.reader.example/" + "api/task/sign_extra")
            request.params["id"] = extraId
            // The extra reward read here goes to the callback, so it can report the bonus without
            // reading it from the response.
            request.callback = CheckInAdCallback(this@CheckInVM, extraReward)
            request.post()
        }
    }
}
