/*
 * Reloads products after a query failure, otherwise resets state and purchases the selected
 * product, if any.
 */
package com.elnonix.manga.payment.recharge

private suspend fun RechargeDialogAct.confirm(queryException: Boolean) {
    if (queryException) {
        presenter?.refreshProducts(false)
    } else {
            selectedProduct?.let {
                resetState()
                presenter?.purchaseProduct(it)
            }
    }
}
