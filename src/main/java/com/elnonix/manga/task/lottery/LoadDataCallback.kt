/*
 * Turns the wheel-info response into a result posted to the view model's loadResult, for success
 * and failure alike.
 */
package com.elnonix.manga.task.lottery

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

class LoadDataCallback(private val vm: TLotteryVM) : HttpRequest.ResponseListener() {

    override suspend fun success(json: String) {
        val result = fromJson<ModelLotteryData>(json)
        // postValue can be called from any thread. When the server sends no msg, the localized
        // server_busy text is used in its place.
        vm.loadResult.postValue(
            BaseViewModel.ResultData(
                result.code,
                result,
                result.msg ?: BaseApp.instance.getString(R.string.server_busy)
            )
        )
    }

    override suspend fun failure(code: Int, message: String, needShowError: Boolean) {
        // A failure posts a result with no data, keeping the code and message so observers can
        // tell it apart from a success.
        vm.loadResult.postValue(BaseViewModel.ResultData(code, null, message))
    }
}
