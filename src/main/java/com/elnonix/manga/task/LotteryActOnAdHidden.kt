package com.elnonix.manga.task

import android.view.View

/**
 * Collapses the ad area so it takes no layout space while the ad is hidden.
 */
class LotteryActOnAdHidden (private val act: LotteryAct) {

    operator fun invoke() {
        act.getBinding().adLayout.visibility = View.GONE
    }
}
