/*
 * Shows the progress indicator, then has the presenter, if set, load data.
 */
package com.elnonix.manga.payment.recharge

class RechargeActivityInitDataLoader(private val activity: RechargeActivity) {

    suspend fun run() {
        activity.showProgress()
        activity.presenter?.loadData()
    }
}
