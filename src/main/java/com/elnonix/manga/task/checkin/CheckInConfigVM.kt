package com.elnonix.manga.task.checkin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.BaseModel
import unnamed.CountdownTimerDispatcher

class CheckInConfigVM : ViewModel() {

    private var countDownTimer: CountdownTimerDispatcher? = null

    private var job: Job? = null
    val checkInList = MutableLiveData<ModelCheckInList?>()

    fun loadCheckIn() {
        // Must run on the main thread because it uses setValue. It clears the claimable record and
        // re-posts the same object so observers drop it while reloading. It does nothing before
        // the first load.
        checkInList.value?.let {
            it.currentCheckIn = null
            checkInList.value = it
        }
        // Cancels any earlier launch so only the latest request is started.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            ApiPostRequest("api/task/sign/info").apply {
                params["experiment_group_ids"] = arrayListOf(0)
                callback = CheckInConfigLoadCallback(this@CheckInConfigVM)
            }.post()
        }
    }

    /**
     * 启动签到领取倒计时
     * @param time 倒计时时长
     */
    suspend fun startCheckInReceiveTimer(time: Long) {
        // The timer is created and cancelled on Main, matching onCleared, so this field is only
        // touched from the main thread.
        withContext(Dispatchers.Main) {
            countDownTimer?.cancel()
            countDownTimer = null
            // A zero or negative time leaves no timer running.
            if (time > 0L) {
                // When it runs out the new day has begun, and the check-in is loaded again.
                countDownTimer = CountdownTimerDispatcher(time, this@CheckInConfigVM).apply { start() }
            }
        }
    }

    /**
     * Stops the countdown so it does not outlive the ViewModel.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /**
     * Fields marked ignore are never read from or written to JSON. They keep their defaults after
     * parsing and are filled locally.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCheckInList(
        var enable: Boolean? = false,
        // 累计签到周期内全部签到天数
        val days: Int?,
        // 签到天数集合
        val list: List<ModelCheckIn>?,

        // 当前处于可领状态的签到记录
        @field:Json(ignore = true)
        var currentCheckIn: ModelCheckIn? = null,
        // 已签天数
        @field:Json(ignore = true)
        var continuousDays: Int = 0,
        // 第一行签到流程列表
        @field:Json(ignore = true)
        var topCheckInList: List<ModelCheckIn> = ArrayList(),
        // 第二行签到流程列表
        @field:Json(ignore = true)
        var bottomCheckInList: List<ModelCheckIn> = ArrayList(),
        // 第一行签到记录列表
        @field:Json(ignore = true)
        var currentCheckInList: List<ModelCheckIn> = ArrayList(),
        // 第二行签到记录列表
        @field:Json(ignore = true)
        var nextCheckInList: List<ModelCheckIn> = ArrayList(),
        // 右侧签到记录
        @field:Json(ignore = true)
        var rightCheckIn: ModelCheckIn? = null,
        // 明日签到奖励
        @field:Json(ignore = true)
        var tomorrowReward: Int = 0,
    ) : APIModel() {
        // The 30-day popup's fields of the same answer (task.CheckIn7DialogAct): the bonus of a
        // restarted streak, this week's bonus card, the user's days since joining, the popup's kind.
        var restartBonus: Int? = null
        var weekBonus: ModelCheckIn? = null
        var userDays: Int? = null
        var checkInType: Int? = null
    }

    @JsonClass(generateAdapter = true)
    data class ModelCheckIn(
        // 签到天数
        val n: Int = 0,
        // 签到领取的coin
        val reward: Int = 0,
        // 签到状态
        var state: Int = 0,
    ) : BaseModel() {
        // The day's kind (2: a day whose check-in cycle gives 7 reward days); read by the adapter.
        var type: Int = 0
    }
}
