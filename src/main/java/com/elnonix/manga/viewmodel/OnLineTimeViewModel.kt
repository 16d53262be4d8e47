/*
 * Runs an online-time countdown and keeps the daily-task unreceived count in MsgViewModel and
 * AppSettings in step with it. start() cancels and restarts a single OnLineTimer. Each tick
 * publishes the remaining milliseconds to onlineTime, and finishing publishes 0 and raises the
 * count by one. resetReceiveCount() records a receive time, lowers the count when it is above zero
 * and updates the stored receive count. It restarts the timer only while the app is in the
 * background. onCleared() saves the remaining time before cancelling.
 */
package com.elnonix.manga.viewmodel

import android.text.format.DateUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import ci.j0_2

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.MsgViewModel

import kotlinx.coroutines.launch

import util.AppLogger
import util.BaseCountDownTimer


import unnamed.AppSettings
import prefs.ReadGoodsPrefs
import unnamed.AppContext

class OnLineTimeViewModel : ViewModel() {
    private val tag = "OnLineCountDownTimer"

    val onlineTime = MutableLiveData<Long>()
    private var isStarted = false

    private var timer = OnLineTimer()

    inner class OnLineTimer : BaseCountDownTimer(0) {
        override fun onTick(millisUntilFinished: Long) {
            onlineTime.j(millisUntilFinished)
        }

        override fun onFinish() {
            onlineTime.j(0L)

            val msgViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.mInstance)
            )[MsgViewModel::class.java]

            // A missing value counts as 0, so the first finish stores 1.
            val nowCount = (msgViewModel.dailyTaskUnreceiveCount.value ?: 0) + 1
            AppSettings.editor.putInt("daily_task_unreceive_count", nowCount)
            AppSettings.dailyTaskUnReceiveCount = nowCount
            msgViewModel.dailyTaskUnreceiveCount.j(nowCount)
        }
    }

    fun resetReceiveCount(receiveTime: Long, reset: Boolean) {
        AppSettings.editor.putLong("task_online_last_receive_time", receiveTime)
        AppSettings.taskOnlineLastReceiveTime = receiveTime

        val msgViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.mInstance)
        )[MsgViewModel::class.java]

        var nowCount = msgViewModel.dailyTaskUnreceiveCount.value ?: 0
        // The count never goes below zero; at 0 nothing is written.
        if (nowCount > 0) {
            nowCount--
            AppSettings.editor.putInt("daily_task_unreceive_count", nowCount)
            AppSettings.dailyTaskUnReceiveCount = nowCount
            msgViewModel.dailyTaskUnreceiveCount.j(nowCount)
        }

        // A reset stores -1. A last receive time that is not today restarts the count at 1. On the
        // same day the count goes up by one, for example 2 becomes 3.
        viewModelScope.launch {
            if (reset) {
                ReadGoodsPrefs.updateOnlineReceiveCount(-1)
            } else if (!DateUtils.isToday(ReadGoodsPrefs.onlineReceiveTime)) {
                ReadGoodsPrefs.updateOnlineReceiveCount(1)
            } else {
                ReadGoodsPrefs.updateOnlineReceiveCount(ReadGoodsPrefs.onlineReceiveCount + 1)
            }
        }

        if (BaseApp.mInstance.isBackground) {
            // The receive time is passed as the countdown length.
            start(receiveTime)
        }
    }

    fun saveLastReceiveTime() {
        var receiveTime = onlineTime.value ?: 0L
        AppSettings.editor.putLong("task_online_last_receive_time", receiveTime)
        AppSettings.taskOnlineLastReceiveTime = receiveTime
    }

    @Synchronized
    fun start(time: Long) {
        viewModelScope.launch(j0_2.b) {
            isStarted = true
            // Cancelling first keeps one countdown running at most. A time of zero or less
            // publishes 0 and starts nothing.
            timer.cancel()
            AppLogger.e(tag, "start online timer $time")
            if (time <= 0) {
                onlineTime.j(0)
                return@launch
            }
            timer.start(time)
        }
    }

    fun isFinished(): Boolean {
        // Both null and zero count as finished.
        return (onlineTime.value ?: 0L) <= 0L
    }

    override fun onCleared() {
        saveLastReceiveTime()
        timer.cancel()
    }
}
