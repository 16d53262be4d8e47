/*
 * Hides the loading indicator when a view is attached and always shows the given message as a
 * toast.
 */
package com.elnonix.manga.payment.recharge

import unnamed.ToastUtil

internal class StartPayFailureTask(
    private val presenter: RechargeGuideToPremiumPresenter,
    private val msg: String,
) {
    suspend fun run() {
        presenter.view?.dismissLoading()
        ToastUtil.showToast(msg)
    }
}
