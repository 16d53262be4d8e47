/*
 * Failure callback that hides the progress indicator, then shows the generic network error toast.
 */
package com.elnonix.manga.activities.task

import unnamed.ToastUtils

import com.elnonix.manga.R
import com.elnonix.manga.profile.task.DailyTaskActivity

class RetryFailureAction(private val activity: DailyTaskActivity) : Function0<Unit> {
    override fun invoke() {
        activity.hideProgress()
        ToastUtils.showToast(R.string.error_net_toast)
    }
}
