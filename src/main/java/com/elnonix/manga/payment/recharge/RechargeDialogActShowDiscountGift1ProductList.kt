/*
 * Fetches details for the single discountId product through the presenter, returning null when no
 * presenter is set.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.payment.ModelPurchaseBase

suspend fun RechargeDialogAct.showDiscountGift1ProductList(): List<ModelPurchaseBase>? {
    return presenter?.queryProducts(
        arrayListOf(
            ModelPurchaseBase(discountId, 0)
        ), false
    )
}
