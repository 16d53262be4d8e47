/*
 * Shows, then hides, the presenter's loading indicator, and does nothing while no view is
 * attached.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.RechargeDiscountView

internal fun RechargeDiscountPresenter.syncOrderFinished() {
    (getView() as RechargeDiscountView?)?.showLoading()
    (getView() as RechargeDiscountView?)?.hideLoading()
}
