package com.elnonix.manga.task

import android.view.View

class LotteryActOnAdLoadFailed (private val act: LotteryAct) {
    /**
     * GONE rather than INVISIBLE, so a failed load leaves no empty gap.
     */
    operator fun invoke() {
        act.getBinding().adLayout.visibility = View.GONE
    }
}
