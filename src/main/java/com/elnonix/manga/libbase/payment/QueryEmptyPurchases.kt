/*
 * Passes a new empty ArrayList to the presenter's onPurchasesQueried, giving it zero purchases to
 * handle.
 */
package com.elnonix.manga.libbase.payment

import unnamed.BillingView

suspend fun <T : BillingView> GPInAppBillingPresenter<T>.queryEmptyPurchases() {
    onPurchasesQueried(arrayListOf())
}
