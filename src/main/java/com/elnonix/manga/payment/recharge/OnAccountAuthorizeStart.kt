/*
 * Shows the view's progress indicator when account authorization begins.
 */
package com.elnonix.manga.payment.recharge

internal suspend fun RechargeDiscountPremiumPresenter.onAccountAuthorizeStart() {
    mView?.showProgress()
}
