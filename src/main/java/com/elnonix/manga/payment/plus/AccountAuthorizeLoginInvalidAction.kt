/*
 * Hides the loading indicator, then reports an invalid login to the subscription view; either call
 * is skipped if presenter.view lacks that interface.
 */
package com.elnonix.manga.payment.plus

import unnamed.BaseView
import unnamed.SubscriptionContract

/**
 * 登录失效
 */
class AccountAuthorizeLoginInvalidAction(private val presenter: SubscriptionPresenter) :
    SuspendAction {
    override suspend fun run() {
        (presenter.view as? BaseView)?.hideLoading()
        (presenter.view as? SubscriptionContract.View)?.onLoginInvalid()
    }

}
