/*
 * Turns the meal-data response into a ResultInfo on mealData: it parses on Dispatchers.Default,
 * adjusts the period fields, copies the resulting period to viewModel.currentPeriod and then
 * posts; failures post the code and message with no payload.
 */
package com.elnonix.manga.task.mealsubsidy

import kotlinx.coroutines.withContext
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

internal class LoadDataCallback(private val viewModel: MealSubsidyVM) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, needLogin: Boolean) {
        viewModel.mealData.postValue(ResultInfo(msg, needLogin, code, null))
    }

    override suspend fun success(response: String) {
        val data = withContext(Dispatchers.Default) {
            response.fromJson<MealSubsidyVM.ModelMeal>()
        }
        data.apply {
            // Saved before the advance below, so lastPeriod keeps the period as received.
            lastPeriod = period
            if (countdown > 0) {
                viewModel.startTimer(countdown)
                if (status == 2) {
                    // Only when countdown is positive and status is 2: period 4 wraps to 1, any
                    // other steps up (2 becomes 3), and status resets to 0.
                    if (period == 4) {
                        period = 1
                    } else {
                        period++
                    }
                    status = 0
                }
            }
        }
        viewModel.currentPeriod = data.period
        val code = data.code
        val msg = data.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
        viewModel.mealData.postValue(ResultInfo(code, data, msg))
    }
}
