package com.elnonix.manga.payment.recharge

private fun RechargePresenter.showSecondaryRecharge() {
    // Same effect as the primary variant: it only hides progress.
    getView()?.hideProgress()
}
