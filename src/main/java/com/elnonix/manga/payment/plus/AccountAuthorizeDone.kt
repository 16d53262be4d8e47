/*
 * Hides the presenter's loading indicator, then tells the subscription view that authorization
 * finished; each cast skips its call if the view lacks that interface.
 */
package com.elnonix.manga.payment.plus

import unnamed.BaseView
import unnamed.SubscriptionContract

/**
 * 账号授权回调
 */
class AccountAuthorizeDone(private val presenter: SubscriptionPresenter) :
    SuspendAction {
    override suspend fun run() {
        (presenter.view as? BaseView)?.hideLoading()
        (presenter.view as? SubscriptionContract.View)?.onAuthorized()
    }
}
