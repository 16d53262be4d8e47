/*
 * Looks up product details for the presenter's sku and starts payment with the first result in the
 * activity's IO scope.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RechargeGuideToPremiumPresenter.runPay() {
    val skuDetails = queryProductDetails(
        false,
        arrayListOf(
            ModelPurchaseBase(sku, 1)
        )
    )
    if (!skuDetails.isNullOrEmpty()) {
        val data = skuDetails[0]
        getView()?.activity?.launch(Dispatchers.IO) {
            startPay(data)
        }
    } else {
        withContext(Dispatchers.Main) {
            runPayFailure()
        }
    }
}
