/*
 * Posts the parsed recommendation list to recommendListData after deriving two values for every
 * item; a failure posts an empty list model carrying only code and msg.
 */
package com.elnonix.manga.task.mealsubsidy

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

internal class LoadRecommendCallback(
    private val viewModel: MealSubsidyVM,
    private val weights: List<Number>,
    private val period: Int
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, needLogin: Boolean) {
        viewModel.recommendListData.postValue(
            BaseListViewModel.ModelBaseList<MealSubsidyVM.ModelMealRecommend>().apply {
                this.code = code
                this.msg = msg
            })
    }

    override suspend fun success(response: String) {
        val data = withContext(Dispatchers.Default) {
            response.fromJson<BaseListViewModel.ModelBaseList<MealSubsidyVM.ModelMealRecommend>>()
        }
        data.list.forEachIndexed { index, item ->
            item.weightIndex = item.bookId.first().digitToInt(16) % 7
            // Weights repeat every period items: with period 4, item 5 takes weights[1]; a zero
            // period throws ArithmeticException.
            item.weight = weights[index % period].toInt()
        }
        viewModel.recommendListData.postValue(data)
    }
}
