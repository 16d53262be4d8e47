/*
 * Handles claiming the online-time reward for one rewardId. A success is posted with the reward
 * taken from the config. Some codes reload the config, code 2004 caps the day's time, and other
 * codes go to failure. Failure claims once more when dayTimeUsed is 0, and otherwise posts an
 * error model.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class OnlineTimeRewardCallback(
    private val viewModel: OnlineTimeVewModel,
    private val rewardId: Int
) : ApiResultCode() {

    override suspend fun success(info: String) {
        val model = withContext(Dispatchers.Default) {
            fromJson<OnlineTimeVewModel.ModelOnlineTimeReward>(info)
        }
        // The reward is copied from the config before the success check, so it is null when no
        // config is loaded.
        model.reward = viewModel.configLiveData.value?.coin
        if (model.isSuccess) {
            viewModel.rewardLiveData.postValue(model)
            return
        }
        when (model.code) {
            // These codes reload the online-time config through the companion instead of reporting
            // an error.
            2001,
            2002,
            2003,
            2005,
            2029 -> OnlineTimeVewModel.initOnlineTimeConfig(viewModel)

            // Code 2004 sets the day's seconds to the daily limit and re-posts the config so
            // observers refresh. The reward state is left unchanged.
            2004 -> {
                viewModel.configLiveData.value?.let {
                    it.daySeconds = it.dayTimeLimit
                    viewModel.configLiveData.postValue(it)
                }
                return
            }

            else -> this.failure(model.code, "", false)
        }
    }

    override suspend fun failure(code: Int, msg: String, retryable: Boolean) {
        // the first failure is retried before it is reported
        if (viewModel.dayTimeUsed == 0) {
            viewModel.receiveOnlineTimeReward(rewardId)
        } else {
            viewModel.rewardLiveData.postValue(
                OnlineTimeVewModel.ModelOnlineTimeReward().apply {
                    this.code = code
                    this.msg = msg
                })
        }
        // The counter rises after either branch, so once it is past 0 every failure is posted
        // rather than retried.
        viewModel.dayTimeUsed++
    }
}
