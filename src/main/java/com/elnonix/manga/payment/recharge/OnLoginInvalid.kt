/*
 * Forwards an invalid-login event to the view's invalidToken callback.
 */
package com.elnonix.manga.payment.recharge

internal suspend fun RechargeDiscountPremiumPresenter.onLoginInvalid() {
    mView?.invalidToken()
}
