/*
 * Posts each check-in result to the view model's checkInData as a ResultInfo: a failure carries
 * message, login flag and code with no payload, and a success carries the response parsed on
 * Dispatchers.Default.
 */
package com.elnonix.manga.task.mealsubsidy

import kotlinx.coroutines.withContext
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

internal class CheckInCallback(private val viewModel: MealSubsidyVM) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, needLogin: Boolean) {
        viewModel.checkInData.postValue(ResultInfo(msg, needLogin, code, null))
    }

    override suspend fun success(response: String) {
        val data = withContext(Dispatchers.Default) {
            response.fromJson<MealSubsidyVM.ModelMealCheck>()
        }
        val code = data.code
        // A missing server message falls back to the localized network-error string, so the posted
        // message is never null.
        val message = data.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
        viewModel.checkInData.postValue(ResultInfo(code, data, message))
    }
}
