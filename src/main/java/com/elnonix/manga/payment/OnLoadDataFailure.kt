/*
 * Hides loading on the attached view, if any, then toasts msg.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

fun onLoadDataFailure(presenter: RechargeDiscountPresenterA, msg: String) {
    presenter.view()?.apply {
        hideLoading()
    }
    ToastHelper.showToast(msg)
}
