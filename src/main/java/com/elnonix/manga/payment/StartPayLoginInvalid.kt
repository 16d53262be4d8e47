/*
 * Reports an invalid login to the view, and skips this when view() is null.
 */
package com.elnonix.manga.payment

fun RechargeDiscountPresenterA.startPayLoginInvalid() {
    view()?.onLoginInvalid()
}
