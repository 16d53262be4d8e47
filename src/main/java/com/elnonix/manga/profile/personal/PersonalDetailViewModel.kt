package com.elnonix.manga.profile.personal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

class PersonalDetailViewModel : BaseViewModel() {
    val liveData = MutableLiveData<Any>()

    /**
     * Runs on the IO dispatcher; the response goes to PersonalDetailCallback rather than being
     * returned.
     */
    fun loadData(userType: Int, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpRequest("api/new/user/userInfo").apply {
                userId?.let {
                    params.put("userId", it)
                }
                params.put("userType", userType)
                callback = PersonalDetailCallback(this@PersonalDetailViewModel)
                post()
            }
        }
    }

    /**
     * A null userId leaves the userId parameter out of the request. The same userId and type are
     * passed to the callback along with the response.
     */
    fun changeFollower(userId: String?, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpRequest("api/new/user/follower").apply {
                userId?.let {
                    params.put("userId", it)
                }
                params.put("type", type)
                callback = ChangeFollowerCallback(userId, this@PersonalDetailViewModel, type)
                post()
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class FollowResult(
        val code: Int,
        val type: Int,
        val msg: String = ""
    )
}
