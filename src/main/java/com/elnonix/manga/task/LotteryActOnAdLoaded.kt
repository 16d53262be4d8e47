/*
 * Shows the LotteryAct banner container again, undoing the GONE set by the two hiding handlers.
 */
package com.elnonix.manga.task

import android.view.View
import com.elnonix.manga.task.lottery.LotteryAct

class LotteryActOnAdLoaded (private val act: LotteryAct) {
    operator fun invoke() {
        act.binding.flBanner.visibility = View.VISIBLE
    }
}
