/*
 * Hides loading, toasts the pay-success string, then signals completion to the view, if attached.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.R
import unnamed.ToastUtil

internal class PayToastAction(private val presenter: RechargeDiscountPremiumPresenter) {
    suspend operator fun invoke() {
        presenter.view?.hideLoading()
        ToastUtil.showToast(R.string.pay_success)
        presenter.view?.onPayComplete()
    }
}
