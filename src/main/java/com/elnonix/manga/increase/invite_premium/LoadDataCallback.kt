package com.elnonix.manga.increase.invite_premium

import com.elnonix.manga.libbase.http.HttpRequest
import model.JsonUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

internal class LoadDataCallback(
    private val viewModel: NewUserInvitedGiftViewModel
) : HttpRequest.Callback() {
    /**
     * Failures post null data, so observers can only render from code and msg.
     */
    override suspend fun onError(code: Int, msg: String?, isError: Boolean) {
        viewModel.resultLiveData.postValue(
            BaseViewModel.ViewResult(code = code, msg = msg, isError = isError, data = null)
        )
    }

    /**
     * Falls back to the plain class if no type argument is found. The result is posted with
     * isError false whatever code the body holds, so observers must check code themselves.
     */
    override suspend fun onSuccess(result: String) {
        val type =
            LoadDataTypeToken().javaClass.genericSuperclass.let { superClass ->
                (superClass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            } ?: NewUserInvitedGiftViewModel.ModelNewUserGift::class.java
        val modeDetail = JsonUtils.fromJson<NewUserInvitedGiftViewModel.ModelNewUserGift>(result, type)
        viewModel.resultLiveData.postValue(
            BaseViewModel.ViewResult(
                code = modeDetail.code,
                msg = modeDetail.msg.orEmpty(),
                data = modeDetail,
                isError = false
            )
        )
    }

}
