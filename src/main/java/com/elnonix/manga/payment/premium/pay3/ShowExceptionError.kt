/*
 * Reports a throwable's toString text to the view under code 1005.
 */
package com.elnonix.manga.payment.premium.pay3

fun PremiumPayPresenter3.showExceptionError(e: Throwable) {
    baseView?.showError(1005, "$e", false)
}
