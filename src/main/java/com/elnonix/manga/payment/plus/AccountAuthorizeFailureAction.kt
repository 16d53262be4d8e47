/*
 * Hides the loading indicator and toasts msg; the toast is shown even when presenter.view is not a
 * BaseView.
 */
package com.elnonix.manga.payment.plus

import unnamed.BaseView
import unnamed.ToastUtil

/**
 * 授权失败 关闭loading 吐司提示
 */
class AccountAuthorizeFailureAction(private val presenter: SubscriptionPresenter, private val msg: String): SuspendAction {
    override suspend fun run() {
        (presenter.view as? BaseView)?.hideLoading()
        ToastUtil.showToast(msg)
    }

}
