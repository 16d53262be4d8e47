/*
 * Hides the view's loading state and shows the order-failure toast.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.ToastHelper

fun RechargeDiscountPresenterA.payFinish() {
    view()?.hideLoading()
    ToastHelper.show(R.string.toast_get_order_failure)
}
