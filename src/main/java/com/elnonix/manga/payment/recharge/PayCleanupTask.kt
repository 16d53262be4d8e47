/*
 * Ends a failed payment: hides the view's progress, shows a server-error toast, then reports the
 * failure to the view.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.R
import unnamed.ToastUtil

internal class PayCleanupTask(
    private val presenter: RechargeDiscountPremiumPresenter
) {
    suspend fun run(): Unit? {
        presenter.getView()?.hideProgress()
        ToastUtil.show(R.string.ads_server_error)
        // Returns null if no view is attached; the toast is still shown.
        return presenter.getView()?.onPayFailed()
    }
}
