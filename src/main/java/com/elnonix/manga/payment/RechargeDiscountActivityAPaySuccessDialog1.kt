/*
 * Reports a successful payment to EventLogHelp with the price, SKU amount and this activity's
 * source fields.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.util.EventLogHelp

internal suspend fun RechargeDiscountActivityA.paySuccessDialog(rst: ModelOrderSync) {
    // A missing product or price is reported as 0F.
    val price = rst.product?.price?.toFloat() ?: 0F
    val sku = rst.amount
    EventLogHelp.reportPaySuccess(price, sku, sourceType, sourcePosition)
}
