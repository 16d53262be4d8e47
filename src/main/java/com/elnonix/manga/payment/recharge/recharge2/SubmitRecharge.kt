/*
 * Hides the loading state before handing the product and payment type to the presenter.
 */
package com.elnonix.manga.payment.recharge.recharge2

import com.elnonix.manga.libbase.payment.ModelProduct

private suspend fun RechargeActivity2.submitRecharge(item: ModelProduct, pType: Int) {
    dismissLoading()
    presenter?.purchase(item, pType)
}
