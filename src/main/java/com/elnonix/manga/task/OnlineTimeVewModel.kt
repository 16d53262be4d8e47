/*
 * Runs a timed reading-reward countdown whose limits come from server config held in
 * configLiveData. The config request must complete before startCountDownTimer can do anything:
 * with no config, the daily check compares 0 with 0 and returns. Starting, pausing and reset share
 * countDownTimer, elapsedTime and pauseJob, and a null timer means none is running. Reward claims
 * post the pid, and their callbacks receive this model.
 */
package com.elnonix.manga.task

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.lifecycle.MutableLiveData
import unnamed.OnlineTimeCountDown
import androidx.lifecycle.ViewModel

class OnlineTimeVewModel : ViewModel() {

    var countDownTimer: OnlineTimeCountDown? = null
    /**
     * Milliseconds already counted in the current cycle, compared against timeSeconds times 1000.
     */
    var elapsedTime: Long = 0
    var pauseJob: Job? = null
    var dayTimeUsed = 0
    val elapsedLiveData = MutableLiveData<Long>()
    val configLiveData = MutableLiveData<ModelOnlineTimeConfig>()
    val stateLiveData = MutableLiveData<Int>()

    /** The outcome of the last reward claim: the coins received, or the failure's code. */
    val rewardLiveData = MutableLiveData<ModelOnlineTimeReward>()

    @JsonClass(generateAdapter = true)
    data class ModelOnlineTimeConfig(
        val dayCoins: Int? = 0,
        val timeSeconds: Int? = 0,
        val coin: Int? = 0,
        val dayTimeLimit: Int? = 0,
        var isCanRead: Int? = 0,
        var daySeconds: Int? = 0
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelOnlineTimeReward(
        val dayCoins: Int? = 0,
        val daySeconds: Int? = 0,
        @Json(ignore = true)
        var reward: Int? = 0
    ) : APIModel()

    fun reset() {
        // Cancels a pending delayed stop so it cannot act after the reset. Setting LiveData value
        // here requires the main thread.
        pauseJob?.cancel()
        countDownTimer?.cancel()
        countDownTimer = null
        elapsedTime = 0
        dayTimeUsed = 0
        elapsedLiveData.value = 0
    }

    fun pauseCountDownTimer(delay: Boolean) {
        if (countDownTimer == null) {
            return
        }
        // Only one delayed stop may be pending, and a repeat call restarts the three-second wait.
        pauseJob?.cancel()
        // Optionally waits before stopping the timer on the main thread
        pauseJob = viewModelScope.launch(Dispatchers.Default) {
            if (delay) {
                delay(3000)
            }
            withContext(Dispatchers.Main) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
        }
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        super.onCleared()
    }

    companion object {
        @JvmStatic
        fun initOnlineTimeConfig(model: OnlineTimeVewModel) {
            // Only the request runs on IO. The result goes to the callback, which holds this
            // model.
            model.viewModelScope.launch(Dispatchers.IO) {
                ApiPostRequest("api/task/read/info").apply {
                    callback = OnlineTimeConfigCallback(true, model)
                    post()
                }
            }
        }
    }

    fun receiveOnlineTimeReward(pid: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            ApiPostRequest("api/task/read/reward").apply {
                params["pid"] = pid
                callback = OnlineTimeRewardCallback(this@OnlineTimeVewModel, pid)
                post()
            }
        }
    }

    fun startCountDownTimer(adInterval: Int) {
        if (configLiveData.value?.isCanRead == 0) {
            return
        }
        // With timeSeconds null the cycle is 20000 ms, and an elapsedTime of exactly that value
        // means the cycle is finished.
        if ((configLiveData.value?.daySeconds ?: 0) >= (configLiveData.value?.dayTimeLimit ?: 0)
            || elapsedTime == (configLiveData.value?.timeSeconds ?: 20) * 1000L
        ) {
            return
        }
        // Cancelling the pending stop keeps an already running timer alive instead of starting a
        // second one.
        pauseJob?.cancel()
        if (countDownTimer == null) {
            // The last argument is the time left: with timeSeconds 30 and elapsedTime 12000, it is
            // 30000 - 12000 = 18000 ms.
            countDownTimer = OnlineTimeCountDown(
                this,
                (configLiveData.value?.timeSeconds ?: 20) * 1000L,
                adInterval,
                (configLiveData.value?.timeSeconds ?: 20) * 1000L - elapsedTime
            ).apply {
                start()
            }
        }
    }
}
