package com.elnonix.manga.libbase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Unread counts and prompts that several screens show as badges. It lives in the app-wide store
 * (AppContext), so every screen sees the same counts.
 */
class MsgViewModel : ViewModel() {

    /** New answers to the user's feedback (the help and feedback row). */
    val feedback = MutableLiveData(0)

    /** New comments on the user's comments (the inbox row and its comments tab). */
    val commentCount = MutableLiveData(0)

    /** True while the enter-invite-code entry has something to point out. */
    val invite = MutableLiveData(false)

    /** Unread system messages; the messages screen zeroes it once its list has loaded. */
    val msgCount = MutableLiveData(0)

    /** Daily-task rewards waiting to be claimed (the online-time tasks count them). */
    val dailyTaskUnreceiveCount = MutableLiveData(0)

    /** A fresh daily-task list shows every claimable reward itself: the count starts over. */
    fun clearDailyTaskUnreceiveCount() {
        dailyTaskUnreceiveCount.postValue(0)
    }

    /** A language switch: the badges counted the old language's messages, so they start over. Any thread. */
    fun changeLanguage() {
        clearMsg()
        msgCount.postValue(0)
    }

    /** Milliseconds left of the Premium discount offer (the discount Premium page shows it); 0 once it ended. */
    val premiumCountdown = MutableLiveData<Long>()

    fun updatePremiumCountdown(millis: Long) {
        premiumCountdown.postValue(millis)
    }

    /** The limited-free period (set when its list loads): the screens count its time down. */
    val limitFreeTime = MutableLiveData<LimitFreeTime>()

    /** A period from [startTime] to [endTime] (ms); its start tells one period from another. Any thread. */
    fun setLimitFreeTime(startTime: Long, endTime: Long) {
        limitFreeTime.postValue(LimitFreeTime(startTime, endTime))
    }

    class LimitFreeTime(private val count: Long, private val endTime: Long) {
        fun count(): Long = count

        /** Milliseconds left, 0 once the period is over. */
        fun time(): Long = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
    }

    /** The badges of the user who leaves (log out): nothing new for the next one. Any thread. */
    fun clearMsg() {
        feedback.postValue(0)
        commentCount.postValue(0)
        invite.postValue(false)
    }
}
