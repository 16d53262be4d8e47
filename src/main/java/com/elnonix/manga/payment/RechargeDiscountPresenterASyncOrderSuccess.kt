/*
 * Hides progress and then reports payment success to any attached view.
 */
package com.elnonix.manga.payment

internal suspend fun RechargeDiscountPresenterA.syncOrderSuccess() {
    getView()?.hideProgress()
    getView()?.paySuccess()
}
