/*
 * Shows progress, then asks the presenter, if set, to buy the product.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.payment.ModelProduct

suspend fun RechargeDialogAct.recharge1(
    item: ModelProduct,
) {
    showProgress()
    presenter?.purchase(item)
}
