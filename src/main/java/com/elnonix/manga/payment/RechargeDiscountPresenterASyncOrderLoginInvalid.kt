/*
 * Tells the attached view, if any, that login is invalid.
 */
package com.elnonix.manga.payment

internal suspend fun RechargeDiscountPresenterA.syncOrderLoginInvalid() {
    view()?.onLoginInvalid()
}
