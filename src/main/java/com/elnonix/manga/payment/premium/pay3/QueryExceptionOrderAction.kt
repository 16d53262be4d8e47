/*
 * Hides the loading view, then offers account authorization for the presenter's last purchase.
 */
package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.libbase.util.LogUtil

internal class QueryExceptionOrderAction(private val presenter: PremiumPayPresenter3) {

    fun run() {
        presenter.baseView?.hideLoading()
        LogUtil.d("test==", "queryExceptionOrder")
        // Skipped when no purchase is stored or the view isn't a PremiumPayActivity3.
        presenter.lastPurchase?.let { (presenter.baseView as? PremiumPayActivity3)?.showAccountAuthorizeDialog(it) }
    }
}
