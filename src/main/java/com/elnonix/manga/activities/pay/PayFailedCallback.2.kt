/*
 * Handles the confirm action of the pay-failure dialog built in RechargeActivity.turnToPayFailed:
 * with dismissOnly set it runs a PurchaseRecoveryTask through AsyncExecutor, otherwise it shows
 * progress and purchases the activity's rechargingProduct again.
 */
package com.elnonix.manga.activities.pay

import lib.manga.common.base.util.AsyncExecutor
import com.elnonix.manga.view.DialogHelper
import lib.manga.common.ui.pay.PurchaseRecoveryTask

class PayFailedCallback(
    private val dismissOnly: Boolean,
    private val activity: RechargeActivity
) : DialogHelper.ConfirmListener {
    override fun confirm() {
        if (dismissOnly) {
            activity.rechargePresenter?.let {
                AsyncExecutor.execute(PurchaseRecoveryTask(it, false))
            }
        } else {
            activity.rechargingProduct?.let {
                activity.showProgress()
                activity.rechargePresenter?.purchase(it)
            }
        }
    }

    override fun cancel() {
    }
}
