/*
 * Extensions on PremiumActivity: two suspend functions show progress before loading or resuming
 * payment work, and the gift-failure callback hides progress and shows the message as a toast.
 */
package com.elnonix.manga.payment.premium

import unnamed.DownloadEventBus
import unnamed.ToastUtils

internal suspend fun PremiumActivity.loadDataCoroutine() {
    showProgress()
    // The elvis branch runs when paymentHelper is null or when loadData() returns null. It builds
    // a presenter, registers it on DownloadEventBus and stores it in paymentHelper.
    paymentHelper?.loadData() ?: PremiumPresenter(this, "subs").apply {
        orderId = ""
        pendingItems = ArrayList<Any>()
        DownloadEventBus.register(this)
    }.let {
        paymentHelper = it
    }
}

internal suspend fun PremiumActivity.onResumeCoroutine() {
    showProgress()
    paymentHelper?.queryExceptionOrder(true)
}

fun PremiumActivity.updateReceiveGiftFailCallback(msg: String?) {
    hideProgress()
    ToastUtils.show(msg)
}
