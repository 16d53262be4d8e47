/*
 * Shows the error on a subscription view if one is attached, and shows the message as a toast
 * either way.
 */
package com.elnonix.manga.payment.plus

import unnamed.SubscriptionView
import unnamed.ToastUtil

fun showFailure(
    presenter: SubscriptionPresenter,
    code: Int,
    msg: String,
    shouldCheckNetwork: Boolean
) {
    (presenter.getView() as? SubscriptionView)?.showErrorView(
        code,
        msg,
        shouldCheckNetwork
    )
    ToastUtil.show(msg)
}
