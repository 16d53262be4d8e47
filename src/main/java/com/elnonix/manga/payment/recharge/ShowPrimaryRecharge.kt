package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.RechargePresenter

/**
 * Hides the attached view's progress indicator and does nothing when no view exists.
 */
private fun RechargePresenter.showPrimaryRecharge() {
    getView()?.hideProgress()
}
