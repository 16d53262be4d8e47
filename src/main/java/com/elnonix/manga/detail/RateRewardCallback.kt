/*
 * Parses the rating reward response off the main thread and publishes it through rewardLive.
 */
package com.elnonix.manga.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class RateRewardCallback(private val viewModel: DetailViewModel) : ApiResultCode() {

    /**
     * Failures are ignored, so rewardLive keeps its previous value.
     */
    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
    }

    override suspend fun success(result: String) {
        viewModel.apply {
            val data = withContext(Dispatchers.Default) {
                fromJson<DetailViewModel.ModelRateReward>(result)
            }
            // Any response code other than 1000 is dropped silently, just like a failure.
            if (data.code == 1000) {
                rewardLive.postValue(data)
            }
        }
    }
}
