package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import android.os.CountDownTimer

/**
 * Ticks every 1000 ms and writes the remaining millis to the view model's countdown ([FreeVm.category]).
 */
class ActivityCountdownTimer(
    private val vm: FreeVm,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    /**
     * Ends at 0, since the last tick may report a value above zero.
     */
    override fun onFinish() {
        vm.category.value = 0
    }

    override fun onTick(millisUntilFinished: Long) {
        vm.category.value = millisUntilFinished
    }
}
