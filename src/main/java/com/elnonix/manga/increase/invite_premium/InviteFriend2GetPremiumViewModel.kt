package com.elnonix.manga.increase.invite_premium

import androidx.lifecycle.viewModelScope
import unnamed.BaseModel
import com.google.gson.reflect.TypeToken as GenericType
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class InviteFriend2GetPremiumViewModel : BaseViewModel<InviteFriend2GetPremiumViewModel.ModelInviteFriend>() {
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/newuser/experiencecard/homepage")
            builder.listener = object : HttpRequest.ResultCallback() {
                override suspend fun onError(code: Int, message: String, isNetworkError: Boolean) {
                    // A null model tells the observer the request failed. postValue is used
                    // because this runs on the IO dispatcher.
                    data.postValue(BaseViewModel.ModelBaseData(message, isNetworkError, code, null))
                }

                override suspend fun onSuccess(message: String) {
                    // Resolve the response type from the generic superclass, falling back to the model class
                    val genericSuperclass = object : GenericType<ModelInviteFriend>() {}.javaClass.genericSuperclass
                    val type: Type = genericSuperclass?.let {
                        (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                    } ?: ModelInviteFriend::class.java
                    val model = androidx.activity.b_2.k(message, type) as ModelInviteFriend
                    // A null msg is passed on as an empty string.
                    data.postValue(BaseViewModel.ModelBaseData(model.code, model, model.msg ?: ""))
                }
            }
            builder.execute()
        }
    }

    /**
     * With Moshi codegen, fields missing from the JSON keep these defaults. For example,
     * doubleTarget becomes 5 and count becomes 0.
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
