/*
 * On failed authorization, hides progress, toasts the message, then re-enables the view.
 */
package com.elnonix.manga.payment.recharge

import unnamed.ToastUtil

internal suspend fun RechargeDiscountPremiumPresenter.onAccountAuthorizeFailed(msg: String?) {
    mView?.dismissProgress()
    ToastUtil.show(msg)
    mView?.enableView()
}
