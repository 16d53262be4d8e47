/*
 * Applies a push-setting result to the view model. A success with isSuccess writes the new flag
 * into the current meal payload and posts it to checkInPushData; anything else goes through
 * failure, which posts the flag still held by that payload.
 */
package com.elnonix.manga.task.mealsubsidy

import com.elnonix.manga.task.TaskVM
import kotlinx.coroutines.withContext
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

internal class SetCheckInPushCallback(private val viewModel: MealSubsidyVM) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, needLogin: Boolean) {
        // False when no meal data is loaded or its payload is not a ModelMeal.
        val enablePush = (viewModel.mealData.value?.payload as?
                MealSubsidyVM.ModelMeal)?.pushEnabled ?: false
        viewModel.checkInPushData.postValue(ResultInfo(msg, needLogin, code, enablePush))
    }

    override suspend fun success(response: String) {
        val data = withContext(Dispatchers.Default) {
            response.fromJson<TaskVM.ModelCheckInPush>()
        }
        val enablePush = data.enable
        if (data.isSuccess) {
            // Changes the existing payload in place without posting mealData again, so a later
            // failure reports this new value.
            viewModel.mealData.value?.run {
                (payload as? MealSubsidyVM.ModelMeal)?.pushEnabled = enablePush
            }
            viewModel.checkInPushData.postValue(ResultInfo(1000, enablePush, ""))
        } else {
            val code = data.code
            val msg = data.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
            failure(code, msg, false)
        }
    }
}
