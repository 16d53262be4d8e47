/*
 * Hides the given LotteryAct's banner container by setting it GONE when called.
 */
package com.elnonix.manga.task

import android.view.View
import com.elnonix.manga.task.lottery.LotteryAct

class LotteryActOnAdLoadFailed (private val act: LotteryAct) {
    operator fun invoke() {
        act.binding.flBanner.visibility = View.GONE
    }
}
