/*
 * Hides the lottery screen's progress indicator, then shows the message as a toast.
 */
package com.elnonix.manga.task

import com.elnonix.manga.task.lottery.LotteryAct
import unnamed.ToastUtil

internal object GetLotteryFailure {
    operator fun invoke(act: LotteryAct, msg: String) {
        act.hideProgress()
        ToastUtil.show(msg)
    }
}
