/*
 * Loads a user's profile, changes the follow state and sends a user report, each through its own
 * API request. Response callbacks publish their outcome with postValue, which can be called off
 * the main thread. Profile results go to the inherited data LiveData as ResultData, and follow
 * results go to follower as FollowResult. A successful follow change is also pushed into the
 * app-wide UserViewModel so other screens see the new state.
 */
package com.elnonix.manga.activities.personal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.google.gson.reflect.TypeToken
import j.n.a.b1.r.CommunityRequest
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.getAppContext
import unnamed.ToastUtils
import ma.ApiCallback
import ma.ApiRequest
import unnamed.ApiResponse
import ua.GsonHolder
import j.n.a.g1.e0.PersonalData
import org.json.JSONObject

class PersonalDetailViewModel : BaseViewModel<PersonalData>() {
    /**
     * Holds the outcome of the last changeFollower call, including the request type so observers
     * know which action finished.
     */
    val follower = MutableLiveData<FollowResult>()

    fun loadData(userId: String, userType: Int) {
        val request =
            ApiRequest("api/new/user/userInfo")
        request.addParam("userId", userId)
        request.addParam("userType", userType)
        request.callback = object : ApiCallback() {
            override fun onResponse(response: String) {
                val data = GsonHolder.instance.fromJson<PersonalData>(
                    response,
                    object : TypeToken<PersonalData>() {}.type
                )
                // Codes above 1000 are treated as server errors; a blank message is replaced with
                // the network_error string.
                if (data.code > 1000) {
                    onError(
                        data.code,
                        if (data.msg.isNullOrBlank()) getAppContext().getString(R.string.network_error) else data.msg ?: "",
                        false
                    )
                    return
                }
                when {
                    // A profile without a nickname is reported as error 1005 with the
                    // loading_data_error text rather than being shown.
                    data.info.nickName.isNullOrBlank() -> {
                        onError(
                            1005,
                            getAppContext().getString(R.string.loading_data_error),
                            false
                        )
                        return
                    }
                }
                this@PersonalDetailViewModel.data.postValue(
                    ResultData(
                        0,
                        data
                    )
                )
            }

            override fun onError(code: Int, msg: String, isError: Boolean) {
                this@PersonalDetailViewModel.data.postValue(
                    ResultData(
                        code,
                        null,
                        msg,
                        isError
                    )
                )
            }

            // Network failures are published as code 1101, with no data and the default message
            // fields.
            override fun onNetworkFailure() {
                this@PersonalDetailViewModel.data.postValue(
                    ResultData(
                        1101
                    )
                )
            }
        }
        request.execute()
    }

    fun changeFollower(userId: String, type: Int) {
        val request =
            ApiRequest("api/new/user/follower")
        request.addParam("userId", userId)
        request.addParam("type", type)
        request.callback = object : ApiCallback() {
            override fun onResponse(response: String) {
                val data = GsonHolder.instance.fromJson<ApiResponse>(
                    response,
                    object : TypeToken<ApiResponse>() {}.type
                )
                // Uses the same error rule as loadData: a code above 1000 fails, and a blank
                // message gets the network_error text.
                if (data.code > 1000) {
                    onError(
                        data.code,
                        if (data.msg.isNullOrBlank()) getAppContext().getString(R.string.network_error) else data.msg ?: "",
                        false
                    )
                    return
                }

                // Only reached on success. The shared UserViewModel is updated before follower is
                // posted.
                val viewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                // Reads the raw "follower" field a second time from the JSON. Only values above 1
                // count as followed, so 2 gives true while 1, 0 or a missing field (which optInt
                // turns into 0) give false.
                viewModel.updateUserFollow(
                    UserViewModel.UserFollow(userId, JSONObject(response).optInt("follower") > 1)
                )

                follower.postValue(
                    FollowResult(data.code, type)
                )
            }

            override fun onError(code: Int, msg: String, isError: Boolean) {
                follower.postValue(
                    FollowResult(code, type, msg)
                )
            }

            override fun onNetworkFailure() {
                follower.postValue(
                    FollowResult(1101, type)
                )
            }
        }
        request.execute()
    }

    /**
     * Fire-and-forget: no callback is set, and the success toast shows right after execute
     * whatever the server later answers. userId is sent both as "id" and as "toUserId".
     */
    fun reportUser(userId: String, userName: String, cause: String) {
        val request = CommunityRequest("api/community/user/sub/report")
        request.addParam("id", userId)
        request.addParam("cause", cause)
        request.addParam("type", 4)
        request.addParam("toUserId", userId)
        request.addParam("toNickName", userName)
        request.execute()
        ToastUtils.showToast(R.string.report_success)
    }

    /**
     * msg is left empty for successful changes and for network failures; only onError fills it.
     */
    data class FollowResult(
        var code: Int,
        var type: Int,
        var msg: String = ""
    )
}
