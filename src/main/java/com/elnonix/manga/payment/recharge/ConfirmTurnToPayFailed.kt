package com.elnonix.manga.payment.recharge

suspend fun confirmTurnToPayFailed(queryException: Boolean, activity: RechargeDiscountActivity) {
    // When true, the exception order is queried; otherwise progress is shown and pay is called.
    if (queryException) {
        val presenter = activity.presenter ?: return
        presenter.queryExceptionOrder(false)
    } else {
        activity.showProgress()
        val presenter = activity.presenter ?: return
        presenter.pay()
    }
}
