/*
 * Hides the error view, calls showProgress then dismissProgress, and finally asks the presenter,
 * if set, to reload data.
 */
package com.elnonix.manga.payment.recharge

import android.view.View

class RefreshAfterNetworkRestoreLoader(private val activity: RechargeActivity) {

    suspend fun run() {
        activity.errorView?.root?.visibility = View.GONE
        activity.showProgress()
        activity.dismissProgress()
        activity.presenter?.loadData()
    }
}
