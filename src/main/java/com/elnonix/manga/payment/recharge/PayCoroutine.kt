/*
 * Calls presenter.pay(), or returns early when no presenter exists.
 */
package com.elnonix.manga.payment.recharge

internal class PayCoroutine(
    private val activity: RechargeDiscountActivity
) {
    suspend fun run() {
        (activity.presenter ?: return).pay()
    }
}
