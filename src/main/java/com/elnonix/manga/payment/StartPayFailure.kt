/*
 * Hides the view's loading indicator, and skips this when view() is null.
 */
package com.elnonix.manga.payment

fun RechargeDiscountPresenterA.startPayFailure() {
    view()?.hideLoading()
}
