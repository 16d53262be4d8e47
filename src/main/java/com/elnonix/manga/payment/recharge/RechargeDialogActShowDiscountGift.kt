/*
 * Fetches products on the IO dispatcher, then finishes when there are none, otherwise reveals the
 * discount gift with the first product's one-time price.
 */
package com.elnonix.manga.payment.recharge

import androidx.core.view.isGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun RechargeDialogAct.showDiscountGift() {
    val productList = withContext(Dispatchers.IO) {
        productList(this@showDiscountGift)
    }
    if (productList.isNullOrEmpty()) {
        finish()
    } else {
        val productDetails = productList[0].productDetails()
        // Stays null when the details or one-time offer are missing, which leaves the price text
        // empty.
        var formattedPrice: String? = null
        if (productDetails != null) {
            formattedPrice = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
        }
        binding().apply {
            discountGift.isGone = false
            discountPrice.text = formattedPrice
        }
    }
}
