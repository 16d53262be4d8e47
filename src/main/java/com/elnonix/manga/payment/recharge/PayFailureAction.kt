/*
 * Hides loading, shows msg as a toast, then signals payment completion to the view; view calls are
 * skipped when none is attached.
 */
package com.elnonix.manga.payment.recharge

import unnamed.ToastUtil

internal class PayFailureAction(private val presenter: RechargeDiscountPremiumPresenter,
                       private val msg: String){
    suspend operator fun invoke() {
        presenter.view?.hideLoading()
        ToastUtil.showToastMessage(msg)
        presenter.view?.onPayComplete()
    }
}
