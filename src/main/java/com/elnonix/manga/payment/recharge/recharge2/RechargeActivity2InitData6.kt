/*
 * Resets payment state and signals readiness, skipping the payment data load.
 */
package com.elnonix.manga.payment.recharge.recharge2

internal suspend fun RechargeActivity2.loadReady() {
    resetPaymentState()
    presenter?.onPayReady()
}
