/*
 * Reloads payment data, then refreshes the presenter if one exists.
 */
package com.elnonix.manga.payment.recharge.recharge2

private suspend fun RechargeActivity2.refreshOnPayReady() {
    getPaymentVM().loadData(false)
    presenter?.refresh()
}
