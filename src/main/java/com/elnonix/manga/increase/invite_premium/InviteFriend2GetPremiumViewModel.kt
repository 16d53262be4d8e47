/*
 * Loads the invite data for the screen and publishes the outcome through the inherited data
 * LiveData. loadData runs the request on the IO dispatcher and turns each callback into a Result.
 * A success carries code 1000 and the body parsed as ModelInviteFriend. A failure carries the
 * server code and message with null data, which the activity shows as the empty state.
 */
package com.elnonix.manga.increase.invite_premium

import androidx.lifecycle.viewModelScope
import unnamed.BaseModel
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.libbase.model.fromJson

class InviteFriend2GetPremiumViewModel : BaseViewModel<InviteFriend2GetPremiumViewModel.ModelInviteFriend>() {
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/newuser/experiencecard/homepage")
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // postValue is used because these callbacks run off the main thread, inside
                    // the IO coroutine.
                    data.postValue(BaseViewModel.Result(code, null, msg, false))
                }

                override suspend fun success(result: String) {
                    data.postValue(BaseViewModel.Result(1000, fromJson<ModelInviteFriend>(result), "", false))
                }
            }
            builder.post()
        }
    }

    /**
     * Moshi's generated adapter fills any field missing from the JSON with these defaults, e.g.
     * doubleTarget 5 and count 0.
     */
    @JsonClass(generateAdapter = true)
    data class ModelInviteFriend(
        var doubleTarget: Int = 5,
        var count: Int = 0,
        var list: List<ModelInviteUser>? = arrayListOf(),

        var shareContent: String? = "",
        var shareLink: String? = ""
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelInviteUser(
        var nickName: String = "",
        var rewards: Int = 0,
        var avatar: String = "",
        var createTime: Long = 0
    ) : BaseModel()
}
