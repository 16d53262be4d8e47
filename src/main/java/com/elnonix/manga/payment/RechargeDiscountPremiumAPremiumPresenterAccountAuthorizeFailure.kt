/*
 * Reports a failed account authorization by hiding the loading and progress indicators and
 * toasting the message.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

internal class AccountAuthorizeFailure(private val presenter: RechargeDiscountPremiumAPremiumPresenter, private val msg: String) {

    suspend operator fun invoke() {
        // Safe calls skip each dismissal when no view is attached.
        presenter.view?.dismissLoading()
        ToastHelper.show(msg)
        presenter.view?.dismissProgress()
    }

}
