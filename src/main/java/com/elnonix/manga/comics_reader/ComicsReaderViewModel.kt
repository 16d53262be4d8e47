package com.elnonix.manga.comics_reader

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Reader state the screen observes: whether to prompt the user to subscribe the book
 * (subscribeState), the chapter now shown (chapterDetail, for the bottom bar) and the book's
 * remaining limited-free reading time (freeCountdown, ticking once a second).
 */
class ComicsReaderViewModel : ViewModel() {

    /** The remaining free time in milliseconds; 0 when the book has none. */
    data class ModelFreeCountdown(val remaining: Long = 0L)

    val subscribeState = MutableLiveData<Boolean>()

    /** Automatic scrolling of the reader may run (false while a Premium prompt blocks it). */
    val autoScrollEnable = MutableLiveData<Boolean>()

    val chapterDetail = MutableLiveData<ModelChapterDetail?>()

    val freeCountdown = MutableLiveData(ModelFreeCountdown())

    var countDownTimer: CountDownTimer? = null

    /** Source of the reading (the reader's source type and content), for the event logs. */
    var sourceType = 9
    var sourceContent = ""

    /**
     * Starts counting down the book's free reading time, which ends at expireTime (device clock).
     * A time already past publishes 0 and starts no timer; a running countdown is replaced.
     */
    fun loadFreeCountdown(expireTime: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        val remaining = expireTime - System.currentTimeMillis()
        if (remaining <= 0L) {
            freeCountdown.value = ModelFreeCountdown()
            return
        }
        freeCountdown.value = ModelFreeCountdown(remaining)
        countDownTimer = object : CountDownTimer(remaining, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                freeCountdown.value = ModelFreeCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                freeCountdown.value = ModelFreeCountdown()
            }
        }.start()
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }
}
