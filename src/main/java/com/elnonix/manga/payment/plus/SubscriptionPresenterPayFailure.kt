package com.elnonix.manga.payment.plus

import unnamed.SubscriptionView
import unnamed.ToastUtil

/**
 * Hides the progress and shows the failure message of a payment.
 */
suspend fun SubscriptionPresenter.payFailure(msg: String) {
    (getView() as SubscriptionView?)?.hideProgress()
    // Neither this nor the hide above switches dispatcher, so callers must already be on Main.
    ToastUtil.show(msg)
}
