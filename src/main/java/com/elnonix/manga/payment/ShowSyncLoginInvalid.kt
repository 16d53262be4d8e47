/*
 * Forwards an invalid-login result from order sync to the presenter's view, when one exists.
 */
package com.elnonix.manga.payment

internal fun RechargeDiscountPresenterA.showSyncLoginInvalid() {
    view()?.onLoginInvalid()
}
