package com.elnonix.manga.explore.channel

import android.os.CountDownTimer

/**
 * Ticks every 1000 ms and writes the remaining millis to countdownData.
 */
class ActivityCountdownTimer(
    private val vm: FreeVm,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    /**
     * Ends at 0, since the last tick may report a value above zero.
     */
    override fun onFinish() {
        vm.countdownData.i(0)
    }

    override fun onTick(millisUntilFinished: Long) {
        vm.countdownData.i(millisUntilFinished)
    }
}
