/*
 * Sends profile, follow and report requests as APIBuilder posts, each launched on an IO coroutine
 * tied to the ViewModel's lifetime. The profile and follow requests hand their answers to
 * callbacks that are given this ViewModel, and observers read the outcomes from the result and
 * followResult LiveData. Reporting sets no callback and shows a toast straight away.
 */
package com.elnonix.manga.profile.personal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ResultInfo
import unnamed.ToastUtils
import com.elnonix.manga.R

class PersonalDetailViewModel : ViewModel() {

    /** The profile load: a ResultInfo with the ModelPersonal as payload, or the error code. */
    val result = MutableLiveData<ResultInfo>()

    /** The answer to a follow or unfollow request. */
    val followResult = MutableLiveData<FollowResult>()

    fun loadData(userType: Int, userId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/userInfo").apply {
                // A null userId leaves the key out of the request rather than sending an empty
                // value; userType is always sent.
                userId?.let {
                    params.put("userId", it)
                }
                params.put("userType", userType)
                callback = PersonalDetailCallback(this@PersonalDetailViewModel)
            }.post()
        }
    }

    fun changeFollower(userId: String?, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/follower").apply {
                userId?.let {
                    params.put("userId", it)
                }
                params.put("type", type)
                // The callback is given an empty string when userId is null, although the request
                // then omits the key. It also gets type, so the answer can be matched to a follow
                // or an unfollow.
                callback = ChangeFollowerCallback(userId ?: "", this@PersonalDetailViewModel, type)
            }.post()
        }
    }

    /** Reports user [userId] (type 4) for [cause]; the thanks shows once the request is sent, no answer is awaited. */
    fun reportUser(userId: String, userName: String, cause: String) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/community/user/sub/report").apply {
                method = 1
                // The reported user's id goes out twice, as id and as toUserId.
                params["id"] = userId
                params["cause"] = cause
                params["type"] = 4
                params["toUserId"] = userId
                params["toNickName"] = userName
            }.post()
        }
        // This runs on the calling thread as soon as the coroutine is launched, so it shows even
        // if the post later fails.
        ToastUtils.showToast(R.string.report_success)
    }

    /**
     * The adapter that Moshi uses for this class is
     * PersonalDetailViewModel_FollowResultJsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    data class FollowResult(
        val code: Int,
        val type: Int,
        val msg: String = ""
    )
}
