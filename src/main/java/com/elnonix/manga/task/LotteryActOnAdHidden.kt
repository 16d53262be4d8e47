/*
 * Hides the LotteryAct banner container with GONE, so it takes no layout space.
 */
package com.elnonix.manga.task

import android.view.View
import com.elnonix.manga.task.lottery.LotteryAct

class LotteryActOnAdHidden (private val act: LotteryAct) {

    operator fun invoke() {
        act.binding.flBanner.visibility = View.GONE
    }
}
