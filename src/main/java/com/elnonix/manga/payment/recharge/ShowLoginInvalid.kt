package com.elnonix.manga.payment.recharge

/**
 * Tells the attached view, if there is one, that the login is invalid.
 */
private fun RechargePresenter.showLoginInvalid() {
    getView()?.loginInvalid()
}
