package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

/**
 * The purchases that Play holds for this presenter's product type (bought but not yet consumed or
 * synced ones included); null when the query does not succeed, e.g. while billing is not
 * connected.
 */
suspend fun GPInAppBillingPresenter.queryPurchases(): List<Purchase>? {
    // Only the presenter's single productType is queried per call.
    val queryPurchasesParams = QueryPurchasesParams.newBuilder()
        .setProductType(productType)
        .build()
    val result = billingClient.queryPurchasesAsync(queryPurchasesParams)
    // Any non-OK code gives null, so a failed query differs from an empty successful list.
    return if (result.billingResult.responseCode == BillingResponseCode.OK) result.purchasesList else null
}
