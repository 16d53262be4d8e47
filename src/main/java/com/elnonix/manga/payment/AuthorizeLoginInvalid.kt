/*
 * Hides the loading indicator, then tells the view the login is invalid.
 */
package com.elnonix.manga.payment

fun RechargeDiscountPremiumAPremiumPresenter.showLoginInvalid() {
    view?.dismissLoading()
    view?.onLoginInvalid()
}
