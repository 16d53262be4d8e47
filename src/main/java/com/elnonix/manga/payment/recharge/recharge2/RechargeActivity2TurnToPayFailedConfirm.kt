/*
 * Handles confirmation after a failed payment: it re-queries purchases if querying failed,
 * otherwise retries paying.
 */
package com.elnonix.manga.payment.recharge.recharge2

suspend fun RechargeActivity2.confirmTurnToPayFailed(queryException: Boolean) {
    if (queryException) {
        // query failed
        presenter?.queryPurchases(false)
    } else {
        selectedProduct?.let { product ->
            showLoading()
            presenter?.pay(product, 1)
        }
    }
}
