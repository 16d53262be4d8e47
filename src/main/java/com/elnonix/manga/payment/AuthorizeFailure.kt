package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

/** View updates for the premium authorization sub-flow. */
fun RechargeDiscountPremiumAPremiumPresenter.showAuthorizeFailure(message: String) {
    // Each view call is skipped when view is null, but the toast still shows.
    view?.dismissLoading()
    ToastHelper.showToast(message)
    view?.onRequestError()
}
