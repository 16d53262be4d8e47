/*
 * Parses the gift-page reply into ModelNewUserGift and posts it, or the error code and message, to
 * the view model's data LiveData. It uses postValue because the request runs on Dispatchers.IO,
 * not the main thread.
 */
package com.elnonix.manga.increase.invite_premium

import com.elnonix.manga.libbase.http.HttpRequest
import model.JsonUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

internal class LoadDataCallback(
    private val viewModel: NewUserInvitedGiftViewModel
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.data.postValue(BaseViewModel.Result(code, null, msg, false))
    }

    override suspend fun success(result: String) {
        // Reads the type argument of LoadDataTypeToken's generic superclass, and falls back to
        // ModelNewUserGift's class if that superclass is not parameterized.
        val type =
            LoadDataTypeToken().javaClass.genericSuperclass.let { superClass ->
                (superClass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            } ?: NewUserInvitedGiftViewModel.ModelNewUserGift::class.java
        val modeDetail = JsonUtils.fromJson<NewUserInvitedGiftViewModel.ModelNewUserGift>(result, type)
        viewModel.data.postValue(BaseViewModel.Result(modeDetail.code, modeDetail, modeDetail.msg.orEmpty(), false))
    }

}
