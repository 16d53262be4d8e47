/*
 * Posts a box reward request for a kind and task id on an IO coroutine and exposes a LiveData slot
 * for the reward model; a callback object given this ViewModel and the kind handles the reply.
 */
package com.elnonix.manga.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiPostRequest

class LimitBoxVM : ViewModel() {
    val receiveResult = MutableLiveData<ModelLimitBoxReceive>()
    var boxState = 0

    @JsonClass(generateAdapter = true)
    data class ModelLimitBoxReceive(
        val dayTimes: Int?=0,
        val nextReward: Int?=0,
        val expiredTime: Long?=0L,
        val reward: Int?=0,
        val taskId: Int = 0,
    ) : APIModel()

    fun receiveLimitBox(kind: Int, taskId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("api/task/box/reward")
            request.params.put("kind", kind)
            request.params.put("taskId", taskId)
            // this@LimitBoxVM is needed because a bare this inside launch refers to the coroutine
            // scope.
            request.callback = LimitBoxReceiveCallback(this@LimitBoxVM, kind)
            request.post()
        }
    }

}
