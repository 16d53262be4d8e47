package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.RechargePresenter

/**
 * Hides the progress indicator on the attached view, if there is one.
 */
private fun RechargePresenter.showSecondaryRecharge() {
    getView()?.hideProgress()
}
