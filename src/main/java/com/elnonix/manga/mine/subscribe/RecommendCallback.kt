/*
 * Handles the recommendation request result. A failure is posted to recommendData as a ResultInfo
 * with no data. A success is parsed on Dispatchers.Default, then replaces recommendList's contents
 * and the title before postRecommendData is called.
 */
package com.elnonix.manga.mine.subscribe

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class RecommendCallback(val viewModel: SubscribeViewModel) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.recommendData.postValue(
            ResultInfo(
                message,
                retryable,
                code,
                null
            )
        )
    }

    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) {
            result.fromJson<SubscribeViewModel.ModelSubRecommend>()
        }
        // The list is cleared before it is filled, so a null list leaves recommendList empty
        // rather than keeping old entries.
        viewModel.recommendList.clear()
        model.list?.let {
            viewModel.recommendList.addAll(it)
        }
        viewModel.title = model.title
        viewModel.postRecommendData()
    }
}
