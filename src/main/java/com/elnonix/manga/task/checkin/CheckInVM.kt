/*
 * Runs a daily check-in from a ViewModel. checkIn posts the sign request on the IO dispatcher and
 * hands the reply to a callback that holds this VM. checkInWithAd then reads the id and extra from
 * the stored result to post the bonus request. So the bonus only works after checkInResult holds a
 * ModelCheckInResult.
 */
package com.elnonix.manga.task.checkin

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiPostRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.ResultInfo

class CheckInVM : ViewModel() {

    /**
     * Both fields default to 0, so a reply missing either key still parses, but an id of 0 then
     * blocks the ad bonus.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCheckInResult(
        val id: Long = 0,
        val extra: Int = 0
    ) : APIModel()

    /** The outcome of the day's check-in (api/task/sign): its payload is the ModelCheckInResult. */
    val checkInResult = MutableLiveData<ResultInfo>()

    /** The outcome of the ad bonus (api/task/sign_extra): its payload is the extra reward. */
    val checkInState = MutableLiveData<ResultInfo>()

    fun checkIn(n: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = ArrayList<Any>()
            params.add(0)
            val request = ApiPostRequest("api/task/sign")
            request.params["n"] = n
            request.params["experiment_group_ids"] = params
            request.callback = CheckInResultCallback(this@CheckInVM)
            request.post()
        }
    }

    fun checkInWithAd() {
        val extraId = checkInResult.value?.payload
            .let { (it as? ModelCheckInResult)?.id } ?: 0L
        val extraReward = checkInResult.value?.payload
            .let { (it as? ModelCheckInResult)?.extra } ?: 0
        // With no prior check-in result the id is 0, so an error result with code 1003 is posted
        // at once; assigning value directly requires calling this on the main thread.
        if (extraId <= 0L) {
            checkInState.value = ResultInfo(1003, null, "", false, 0)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val request = ApiPostRequest("api/task/sign_extra")
            request.params["id"] = extraId
            request.callback = CheckInAdCallback(this@CheckInVM, extraReward)
            request.post()
        }
    }
}
