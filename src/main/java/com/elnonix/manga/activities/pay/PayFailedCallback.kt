/*
 * Listener for the pay-failed dialog that retries through DiscountGiftActivity: with isReload it
 * runs a PayTask on AsyncExecutor, otherwise it recharges the stored rechargingProduct.
 */
package com.elnonix.manga.activities.pay

import lib.manga.app.base.utils.AsyncExecutor
import lib.manga.app.base.view.PayFailedDialog
import com.elnonix.manga.payment.recharge.PayTask

class PayFailedCallback(
    private val isReload: Boolean,
    private val activity: DiscountGiftActivity
) : PayFailedDialog.Listener {

    /**
     * Either path does nothing when the presenter or the product is null.
     */
    override fun confirm() {
        if (isReload) {
            activity.mPresenter?.let {
                AsyncExecutor.execute(PayTask(it, false))
            }
        } else {
            activity.rechargingProduct?.let {
                activity.showProgress()
                activity.mPresenter?.recharge(it)
            }
        }
    }

    override fun cancel() {
    }
}
