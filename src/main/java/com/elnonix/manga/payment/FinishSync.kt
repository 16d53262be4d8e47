/*
 * Ends a sync by hiding the view's loading indicator and then reporting completion.
 */
package com.elnonix.manga.payment

internal fun RechargeDiscountPresenterA.finishSync() {
    view?.dismissLoading()
    view?.onSyncComplete()
}
