package com.elnonix.manga.payment.recharge

private fun RechargePresenter.showPrimaryRecharge() {
    // Only hides progress; does nothing without an attached view.
    getView()?.hideProgress()
}
