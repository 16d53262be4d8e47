/*
 * Tells the presenter's view, if one exists, to show a network error after a failed sync.
 */
package com.elnonix.manga.payment

internal fun RechargeDiscountPresenterA.showSyncFailure() {
    view()?.showNetworkError(true)
}
