/*
 * Resets payment state, loads payment data, then signals the presenter it's ready.
 */
package com.elnonix.manga.payment.recharge.recharge2

internal suspend fun RechargeActivity2.loadPaymentAndReady() {
    resetPaymentState()
    paymentVM.loadData(false)
    presenter?.onPayReady()
}
