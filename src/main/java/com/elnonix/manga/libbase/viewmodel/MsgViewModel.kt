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

    /** The badges of the user who leaves (log out): nothing new for the next one. Any thread. */
    fun clearMsg() {
        feedback.postValue(0)
        commentCount.postValue(0)
        invite.postValue(false)
    }
}
