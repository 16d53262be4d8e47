/*
 * Passes the given purchase list unchanged to the presenter's onPurchasesQueried, without
 * filtering or copying it here.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.Purchase
import unnamed.BillingView

suspend fun <T : BillingView> GPInAppBillingPresenter<T>.queryPurchasesUpdate(purchase: List<Purchase>) {
    onPurchasesQueried(purchase)
}
