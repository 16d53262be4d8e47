/*
 * Callback run when an offer placement may be ready. It always hides the progress indicator first.
 */
package com.elnonix.manga.activities.task

import unnamed.ToastUtils

import com.tapjoy.TJPlacement
import com.elnonix.manga.R
import com.elnonix.manga.profile.task.DailyTaskActivity

class ShowOfferContentAction(private val activity: DailyTaskActivity, private val placement: TJPlacement?) :
    Function0<Unit> {
    override fun invoke() {
        activity.hideProgress()
        // A null or not-ready placement takes the toast branch, since null compares unequal to
        // true.
        if (placement?.isContentReady == true) {
            placement.showContent()
        } else {
            ToastUtils.showToast(R.string.error_net_toast)
        }
    }
}
