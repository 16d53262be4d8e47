package com.elnonix.manga.libbase.util

import android.os.CountDownTimer

/**
 * A countdown started with its length ([start]), ticking once a second with the time left (ms);
 * [millisInFuture] is the length a plain [start] runs.
 */
abstract class SimpleCountDownTimer(private val millisInFuture: Long) {

    private var timer: CountDownTimer? = null

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start(millis: Long = millisInFuture) {
        cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) = this@SimpleCountDownTimer.onTick(millisUntilFinished)

            override fun onFinish() = this@SimpleCountDownTimer.onFinish()
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
